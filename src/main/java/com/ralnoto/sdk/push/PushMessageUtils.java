/*
 * Talks to the alarm-message and push servers: it fetches alarm message lists and alarm images,
 * reports AI detection feedback, queries AI tag points, and registers the phone client and its
 * device list for push delivery. List, report and tag queries are asynchronous OkHttp requests
 * whose results reach the caller through IAlarmMessageCallback or QueryAITagPointCallBack on an
 * OkHttp thread. Image fetches and registrations return a value and block the calling thread,
 * either inside HttpUtils or by waiting on a LockObj that the request's callback releases. Most
 * requests let a host set in GlobalConfiguration override the built-in or message-supplied one.
 * Static request tags group calls so the cancel methods can abort them, and the static counter
 * cancelGeneration is shared by getAlarmImage, the cancel methods and getAlarmPicFromOldVersion to
 * stop the old-format server loop.
 */
package com.ralnoto.sdk.push;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.AITagPointInfo;
import com.ralnoto.sdk.objects.AlarmImageResult;
import com.ralnoto.sdk.objects.AlarmMsgImageRequest;
import com.ralnoto.sdk.objects.AlarmMsgImageResponse;
import com.ralnoto.sdk.objects.AlarmMsgLatestRequest;
import com.ralnoto.sdk.objects.AlarmMsgMoreRequest;
import com.ralnoto.sdk.objects.AlarmMsgRequestParamV2;
import com.ralnoto.sdk.objects.AlarmMsgResponse;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.NVCryptor;
import com.ralnoto.sdk.tools.OkHttpUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageUtils {

    /**
     * The three server constants are read only through the index helpers: getPushServerByIndex
     * maps indices 0, 1 and 2 to them in order, and getAlarmServerByIndex2 picks between the
     * second and third.
     */
    public static final String _strAlarmServerRecv = "";
    public static final String _strAlarmServerRecv1 = "";
    public static final String _strAlarmServerRecv2 = "";

    /**
     * Default host for the non-doorbell latest and more list requests. retryWithHost looks for it
     * inside the failed URL to decide whether a retry is possible, and every registration loop
     * compares each candidate domain against it to choose HTTPS on _nAlarmPort_https instead of
     * plain HTTP on _nAlarmPort_http.
     */
    public static final String _strAlarmServerRecv3 = "token-server.example";

    /**
     * 内容中转域名
     */
    public static final String _strAlarmServerRecv4 = "message-server.example";
    /**
     * 边缘平台可视门铃域名
     */
    public static final String _strAlarmServerRecvDoorbell = "bell-server.example";

    //PushMessage
    public static final String GET_MESSAGE_LIST_V20 = "/GetSSAlarmMsg/NVSSGetAlarmNewMessageList";
    /**
     * Path used by getMoreAlarmMessage on both the doorbell and the regular host, so only the host
     * and port tell the two apart.
     */
    public static final String GET_MORE_MESSAGE_LIST_V20 = "/GetSSAlarmMsg/NVSSGetAlarmMessageListMore";
    /**
     * Second-stage path of getAlarmPicFromOldVersion, posted to the server named in the
     * first-stage reply together with the param value that reply returned.
     */
    public static final String GET_PICTURE_BY_PATH_V20 = "/GetAlarmMsg/NVGetAlarmPictureByPath";
    /**
     * First-stage path of getAlarmPicFromOldVersion, tried on the message's image IP, then on the
     * fallback servers or on the assigned picture host.
     */
    public static final String GET_PICTURE_BY_ID_V20 = "/GetAlarmMsg/NVGetAlarmPictureByID";

    /**
     * getAlarmPicFromOldVersion loops over indices 0 to 2 with this bound, while every
     * registration loop uses SERVER_INDEX_COUNT + 1 and so tries indices 0 to 3 of
     * getPushServerByIndex.
     */
    public static final int SERVER_INDEX_COUNT = 3;

    /**
     * Returned by the registration and device-list methods when the server's result field is
     * positive or, for the V2 endpoints, its code is 2000.
     */
    public static final int PUSH_RESULT_SUCCEED = 1;
    /**
     * Returned when no usable reply arrived or the reply could not be parsed. Its value 0 is also
     * what getLatestAlarmMessage, getMoreAlarmMessage and getAlarmMsgListV22 return after
     * enqueuing a request, so the number alone does not separate the two meanings.
     */
    public static final int PUSH_RESULT_FAIL_CONNECT_FAIL = 0;
    /**
     * Returned when the server replied but reported failure (result not positive, or a code other
     * than 2000), and by the list methods when a required argument is null.
     */
    public static final int PUSH_RESULT_FAIL = -1;
    /**
     * Returned when a request URL is malformed or the JSON body could not be built, before any
     * network traffic happens.
     */
    public static final int PUSH_RESULT_PARAM_ERR = -2;

    /**
     * Registration path used by registerDeviceToServerForXinGe through the server loop or the
     * assigned push host.
     */
    public static final String JSP_SERVER_REGIST_CLIENT_XINGE = "/GetSSAlarmMsg/NVSSClientPushTokenUpdate";
    /**
     * Registration path used by registerDeviceToServerForGeTui.
     */
    public static final String JSP_SERVER_REGIST_CLIENT_GETUI = "/GetSSAlarmMsg/NVSSGTClientPushTokenUpdate";
    /**
     * Registration path used by registerDeviceToServerForJPush.
     */
    public static final String JSP_SERVER_REGIST_CLIENT_JPUSH = "/GetSSAlarmMsg/NVSSJGClientPushTokenUpdate";
    /**
     * V2 registration path; registerDeviceToServerForJPushV2 posts a signed JSON body here over
     * HTTPS instead of an encoded form.
     */
    public static final String JSP_SERVER_REGIST_CLIENT_JPUSH_V2 = "/api/v2/service/jg/token";
    public static final String JSP_SERVER_REGIST_CLIENT = "/YZJPushServer/XGPhoneClientRegistered?param=";

    /**
     * Device-list path used by setClientWithDeviceParamForXinGe.
     */
    public static final String JSP_SERVER_SET_DEVICE_ARRAY_ALARM_XINGE = "/GetSSAlarmMsg/NVSSClientDeviceListUpdate";
    /**
     * Device-list path used by setClientWithDeviceParamForGeTui.
     */
    public static final String JSP_SERVER_SET_DEVICE_ARRAY_ALARM_GETUI = "/GetSSAlarmMsg/NVSSGTClientDeviceListUpdate";
    /**
     * Device-list path used by setClientWithDeviceParamForJPush.
     */
    public static final String JSP_SERVER_SET_DEVICE_ARRAY_ALARM_JPUSH = "/GetSSAlarmMsg/NVSSJGClientDeviceListUpdate";
    /**
     * V2 device-list path; setClientWithDeviceParamForJPushV2 posts a signed JSON body here over
     * HTTPS.
     */
    public static final String JSP_SERVER_SET_DEVICE_ARRAY_ALARM_JPUSH_V2 = "/api/v2/service/jg/device";
    public static final String JSP_SERVER_SET_DEVICE_ARRAY_ALARM = "/YZJPushServer/ClientWithDeivceArrayRegistered?param=";

    /**
     * Path for getAlarmMsgListV22; the same path is used whichever of the three host choices
     * applies.
     */
    public static final String GET_MESSAGE_LIST_V20_V2 = "/api/v2/data/alarm/list";

    /**
     * Path for QueryAITagPoint, appended to the host chosen from the beta, dynamic or default
     * configuration.
     */
    public static final String QUERY_AI_TAG_POINT = "/api/v2/data/alarm/ai_tag_point";
    /**
     * http
     **/
    public static int _nAlarmPort_http = 8888;

    /**
     * https
     **/
    public static int _nAlarmPort_https = 443;

    /**
     * 可视门铃
     */
    public static final int _nAlarmPort_doorbell = 443;

    public static final int _nAlarmPortHttps_old = 8443;


    /**
     * Path posted to by getAlarmImageV2 with a signed JSON body.
     */
    private static final String GET_ALARM_IMAGE_V2 = "/api/v2/data/alarm/picture";// V2获取报警对应的图片
    /**
     * Path posted to by UploadAiDetectReport with a timestamp and signature in the headers rather
     * than in the body.
     */
    private static final String UPLOAD_AI_DETECT_REPORT = "/api/v2/service/ai_detect_report";// 上传AI误判潜精准识别报告

    public static final int OSS_GET_ALARM_IMAGE_CANCEL = 11111;

    public static final int AI_REPORT_TYPE_TAG = 1;
    public static final int AI_REPORT_TYPE_CONTENT = 2;
    public static final int AI_REPORT_TYPE_OTHER = 300;

    // IAlarmMessageCallback.onFailure 的错误码
    public static final int from_the_three_times_error = 1;
    /**
     * Passed by getLatestAlarmMessage and getMoreAlarmMessage when a 2xx reply has an empty or
     * unreadable body.
     */
    public static final int body_of_response_is_null = 2;
    /**
     * Passed when the HTTP status is not 2xx and no retry was started; the message argument then
     * carries the status number as text, for example "500". getAlarmMsgListV22 also uses it for an
     * empty 2xx body.
     */
    public static final int response_code_error = 3;
    /**
     * Passed when Gson produced no AlarmMsgResponse from the decoded body, either because it threw
     * or because the text mapped to null.
     */
    public static final int parse_json_fail = 4;

    // 取图代数，每次取消或重新取图时递增，用于中止旧版取图的重试
    public static int cancelGeneration;

    /**
     * Incrementing cancelGeneration makes any getAlarmPicFromOldVersion loop that captured the
     * previous value stop before its next fallback server. Cancelling the picture tag aborts
     * in-flight getAlarmImageV2 and getAlarmImageForShortVideo requests, whose callbacks then
     * release their LockObj so the blocked caller returns its default result.
     */
    public static void cancelGetAlarmImage() {
        cancelGeneration++;
        OkHttpUtils.cancel("PUSHMESSAGEUTILS_OKHTTP3_TAG_GET_PIC");
    }

    /**
     * 取消获取最新报警消息
     */
    public static void cancelGetLatestAlarmMessage() {
        // The non-doorbell getLatestAlarmMessage request and getLatestAlarmMessageV2 both use this
        // tag, so both are aborted. Doorbell latest requests are built with a different tag.
        OkHttpUtils.cancel("PUSHMESSAGEUTILS_OKHTTP3_TAG_LATEST");
    }

    /**
     * 取消获取更多报警消息
     */
    public static void cancelGetMoreAlarmMessage() {
        // Aborts the non-doorbell getMoreAlarmMessage request and getMoreAlarmMessageV2, which
        // both send under this tag. The old-format callbacks check isCanceled and stay silent,
        // while the V2 callback has no such check and reports onFailure.
        OkHttpUtils.cancel("PUSHMESSAGEUTILS_OKHTTP3_TAG_MORE");
    }

    /**
     * 取消查询AI标记点
     */
    public static void cancelQueryAITagPoint() {
        // A cancelled query reaches its OkHttp onFailure, which forwards the IOException to
        // QueryAITagPointCallBack.onFailure, so the caller still hears back once.
        OkHttpUtils.cancel("OKHTTP3_TAG_QUERY_AI_TAG_POINT");
    }

    /**
     * 取消所有与推送消息列表相关的OkHttp请求
     */
    public static void cancelAll() {
        // The generation counter is bumped before the cancels so an old-format image loop stops
        // even though it uses HttpUtils rather than tagged OkHttp calls. AI tag queries, report
        // uploads and registrations are not touched here.
        cancelGeneration++;
        cancelGetLatestAlarmMessage();
        cancelGetMoreAlarmMessage();
        OkHttpUtils.cancel("OKHTTP3_TAG_LATEST_DOORBELL");
        OkHttpUtils.cancel("PUSHMESSAGEUTILS_OKHTTP3_TAG_GET_PIC");
    }

    /**
     * 查询告警AI标记点
     *
     * @param deviceInfo
     * @param startTime
     * @param endTime
     * @param callBack
     */
    public static void QueryAITagPoint(DeviceInfo deviceInfo, long startTime, long endTime, QueryAITagPointCallBack callBack) {
        // Passes alarmType 0, and because the full overload filters only negative values, the body
        // always carries alarm_evt or alarm_type equal to 0. Null tags and a null filter_summary
        // mean neither filter field is written.
        QueryAITagPoint(deviceInfo,startTime,endTime,0,null,null,callBack);
    }

    /**
     * 上传误判或者精准识别报告
     * @param reportType
     * @param devId
     * @param imageTime
     * @param isCorrect
     * @param reportReason
     */
    public static void UploadAiDetectReport(int reportType, long devId, long imageTime, int isCorrect, String reportReason) {
        // Fire-and-forget: nothing is returned and the callback only logs, so a failed upload is
        // visible only in the log. The request is enqueued and this method returns before any
        // reply.
        LogUtils.d("PushMessageUtils", "UploadAiDetectReport: type = " + reportType +
                " deviceId = " + devId + " saveId = " + imageTime + " reason = " + reportReason);
        // Runs on an OkHttp thread. A JSON code of 2000 counts as success; any other code, a parse
        // error, or a missing code field is only logged.
        Callback responseCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("PushMessageUtils", "UploadAiDetectReport onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.d("PushMessageUtils", "UploadAiDetectReport onResponse");
                if (response.isSuccessful()) {
                    String responseResult = null;
                    try {
                        // string() reads the whole body; an IOException while reading leaves
                        // responseResult null and the empty check below skips parsing.
                        if (response.body() != null) {
                            responseResult = response.body().string();
                        }
                    } catch (IOException e) {
                        LogUtils.e("PushMessageUtils", "UploadAiDetectReport IOException: " + e);
                    }
                    LogUtils.d("PushMessageUtils", "UploadAiDetectReport: responseResult = " + responseResult);
                    if (!TextUtils.isEmpty(responseResult)) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseResult);
                            int code = jsonObject.getInt("code");
                            if (code == 2000) {
                                LogUtils.d("PushMessageUtils", "UploadAiDetectReport success");
                            } else {
                                LogUtils.e("PushMessageUtils", "UploadAiDetectReport failed  code = " + code + "  msg=" + jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            LogUtils.e("PushMessageUtils", "UploadAiDetectReport Exception: " + e);
                        }
                    }
                } else {
                    // Closing the unsuccessful response releases its connection; the success
                    // branch releases it by consuming the body with string().
                    response.close();
                    LogUtils.e("PushMessageUtils", "UploadAiDetectReport failed  response.code() = " + response.code());
                }
            }
        };

        String domainAndPort = "";
        if (GlobalConfiguration.sIsAssignUploadAIDetectInfoServer) {
            domainAndPort = domainAndPort + GlobalConfiguration.sAssignUploadAIDetectInfoServerIp + ":" + GlobalConfiguration.sAssignUploadAIDetectInfoServerPort;
        } else if (GlobalConfiguration.sIsDynamicAssignUploadAIDetectInfoServer) {
            domainAndPort = domainAndPort + "https://" + GlobalConfiguration.sDynamicAssignUploadAIDetectInfoServerIp + ":" +
                    (GlobalConfiguration.sDynamicAssignUploadAIDetectInfoServerPort > 0 ?
                            GlobalConfiguration.sDynamicAssignUploadAIDetectInfoServerPort : _nAlarmPort_https);
        } else {
            domainAndPort = domainAndPort + _nAlarmPort_https;
        }
        // A JSONException here is only logged, and the request is still sent with whatever fields
        // were put before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("", reportType);
            jsonObject.put("dev_id", devId);
            jsonObject.put("img_ts", imageTime);
            jsonObject.put("res", isCorrect);
            // The reason is Base64-encoded with NO_WRAP so a multi-line reason still yields a
            // single-line value; an empty or null reason leaves the field out entirely.
            if (!TextUtils.isEmpty(reportReason)) {
                jsonObject.put("reason", new String(Base64.encode(reportReason.getBytes(), Base64.NO_WRAP)));
            }
        } catch (JSONException e) {
            LogUtils.e("PushMessageUtils", "UploadAiDetectReport JSONException: " + e);
        }
        // The signature is the MD5 of the current millisecond timestamp joined with "&body=" and
        // the serialized JSON. The server needs the same timestamp (sent in the Timestamp header)
        // and the exact body text, so the JSONObject must not change between computing the sign
        // and posting it.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String signSource = "" + timestamp + "&body=" + jsonObject + "";
        String sign = GlobalDefines.md5(signSource);
        ArrayList<OkHttpUtils.HttpHeader> headerList = new ArrayList<OkHttpUtils.HttpHeader>();
        headerList.add(new OkHttpUtils.HttpHeader("Content-Type", "application/json"));
        headerList.add(new OkHttpUtils.HttpHeader("Timestamp", timestamp));
        headerList.add(new OkHttpUtils.HttpHeader("Signature", sign));
        String url = domainAndPort + UPLOAD_AI_DETECT_REPORT;
        LogUtils.d("PushMessageUtils", "UploadAiDetectReport " + url + " headerList = " + headerList + " jsonObject = " + jsonObject);
        // Posted under its own tag, which none of the cancel methods in this class use, so an
        // upload cannot be aborted from here.
        OkHttpUtils.doPostRequestWithoutHost(url, headerList, jsonObject, "OKHTTP3_TAG_UPLOAD_AI_DETECT_REPORT", responseCallback);
    }

    /**
     * 获取报警图片
     */
    public static AlarmImageResult getAlarmImage(ObjectAlarmMessage mMessage, String mStrUsername, String mStrPassword, boolean isGetThumbnail) {
        // Passes a null DeviceInfo, so a thumbnail fetched through the level-20 path always asks
        // for height 75, never the 225 used for triple-channel devices.
        return getAlarmImage(null, mMessage, mStrUsername, mStrPassword, isGetThumbnail);
    }
    /**
     * 阻塞式获取短视频报警
     * @param alarmMessage 报警消息
     * @param token 用户token
     * @param strUsername 用户账号
     * @param strPassword 用户密码
     * @param bGetImage 是否为了获取图片
     * @return
     */
    public static AlarmImageResult getAlarmImageForShortVideo(ObjectAlarmMessage alarmMessage, String token, String strUsername, String strPassword, boolean bGetImage) {
        // The result starts at -257 and stays there on timeout, network failure, cancellation or
        // an unusable reply. It becomes 256 only when bitmap bytes arrive, and -261 when an error
        // body carries code 113 or 2113.
        AlarmImageResult imageResult = new AlarmImageResult();
        imageResult.setnResult(-257);
        final LockObj lockObj = new LockObj();

        // Platform 1 selects the token-signed body and an HTTPS host; every other value uses
        // username and password hashing and may fall back to plain HTTP.
        boolean isOSS = (alarmMessage.getPlatform() == 1);//true为新平台，false为旧平台

        // imageOnly is always true here, and bGetImage is passed as the thumbnail flag. A null
        // result only happens on a JSONException, and then the method returns -257 without sending
        // anything.
        JSONObject jsonObject = createGetAlarmShortVideoReqJson2(alarmMessage.getnDevID(), alarmMessage.getLSaveTime(), alarmMessage.getnOssId(),
                isOSS, token, strUsername, strPassword, true, bGetImage);
        if (jsonObject == null) {
            return imageResult;
        }

        // Runs on an OkHttp thread while the caller waits in waitLock. Each normal path calls
        // notifyUnlock once so the caller resumes, and imageResult is written here before the
        // unlock and read by the caller after it.
        Callback responseCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("PushMessageUtils", "getAlarmImageForShortVideo-onFailure() called with: call = [" + call + "" + e + "]");
                lockObj.notifyUnlock();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.d("PushMessageUtils", "getAlarmImageForShortVideo-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                // A cancelled call, for example from cancelGetAlarmImage, closes the response and
                // releases the caller without touching imageResult, so the caller gets -257.
                if (call.isCanceled()) {
                    response.close();
                    lockObj.notifyUnlock();
                    return;
                }

                // For any status other than 200 the body is parsed only to look for code 113 or
                // 2113, which maps to -261. Non-JSON bodies are ignored, and the finally block
                // releases the caller whether or not parsing succeeds.
                if (response.code() != 200) {
                    String strBody = null;
                    if (response.body() != null) {
                        strBody = response.body().string();
                    }
                    LogUtils.e("PushMessageUtils", "getAlarmImageForShortVideo-onResponse() strBody=" + strBody);

                    if (strBody != null && !strBody.isEmpty()) {
                        try {
                            JSONObject jsonObject = new JSONObject(strBody);
                            int code = jsonObject.optInt("code");
                            if (code == 113 || code == 2113) {
                                imageResult.setnReuslt(-261);
                            }
                        } catch (JSONException e) {
                        } finally {
                            lockObj.notifyUnlock();
                        }
                    } else {
                        lockObj.notifyUnlock();
                    }
                    return;
                } else {
                    // A 200 reply with no body leaves the result at -257.
                    if (response.body() == null) {
                        lockObj.notifyUnlock();
                        return;
                    }

                    try {
                        // contentLength comes from the response header and is -1 when the length
                        // is unknown. A bitmap is decoded only when the reported length is
                        // positive, so bytes read without a declared length leave the result at
                        // -257.
                        long contentLength = response.body().contentLength();
                        byte[] bytes = response.body().bytes();
                        LogUtils.d("PushMessageUtils", "getAlarmImageForShortVideo-onResponse: length=" + contentLength + ", " + bytes.length);

                        if (contentLength > 0) {
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            imageResult.setaImage(bitmap);
                            imageResult.setnReuslt(256);
                        }
                    } catch (Exception e) {
                        LogUtils.e("PushMessageUtils", "getAlarmImageForShortVideo-onResponse() e=" + e.toString());
                    }
                }
                lockObj.notifyUnlock();
            }
        };

        // 选择取短视频列表请求的host
        String domainAndPort = "";
        if (GlobalConfiguration.sIsAssignGetAlarmPicHost) { // 指定
            domainAndPort = "https://" + GlobalConfiguration.sAssignGetAlarmPicIp + ":" + GlobalConfiguration.sAssignGetAlarmPicPort;
            LogUtils.d("PushMessageUtils", "getAlarmImageForShortVideo: 指定=" + domainAndPort);
        } else {                                                // 非指定
            if (isOSS) { // 新平台必须使用HTTPS
                domainAndPort = "https://" + (alarmMessage.getStrDomain() != null ? alarmMessage.getStrDomain() : alarmMessage.getStrImageIp()) + ":" + _nAlarmPort_https;
            } else {   // 旧平台根据有无域名来决定使用HTTPS还是HTTP
                if (alarmMessage.getStrDomain() != null && !Functions.isIpAddress(alarmMessage.getStrDomain())) {
                    domainAndPort = "https://" + alarmMessage.getStrDomain() + ":" + _nAlarmPort_https;
                } else {
                    domainAndPort = "http://" + alarmMessage.getStrImageIp() + ":" + 8883;
                }
            }
            LogUtils.d("PushMessageUtils", "getAlarmImageForShortVideo: 非指定=" + domainAndPort);
        }
        // 获取短视频列表
        OkHttpUtils.doPostRequestWithoutHost(domainAndPort + "/api/v2/data/alarm/video", null, jsonObject, "PUSHMESSAGEUTILS_OKHTTP3_TAG_GET_PIC", responseCallback);
        // Blocks the calling thread until the callback calls notifyUnlock or the 60 * 1000 timeout
        // passes, so this method must be run off the Android main thread. After a timeout the
        // callback may still run later, but its writes no longer reach this caller.
        lockObj.waitLock(60 * 1000);
        return imageResult;
    }

    /**
     * 同步方法，基于V2 获取报警消息对应的图片
     */
    public static AlarmImageResult getAlarmImageV2(DeviceInfo deviceInfo, ObjectAlarmMessage alarmMessage, String accountToken, boolean isGetThumbnail) {

        // Same blocking pattern as getAlarmImageForShortVideo: an async OkHttp request, a LockObj
        // wait, and imageResult filled by the callback before it unlocks.
        LogUtils.d("PushMessageUtils", "getAlarmImageV2() called with: alarmMessage = [" + alarmMessage + "], accountToken = [" + accountToken + "], isGetThumbnail = [" + isGetThumbnail + "]");

        AlarmImageResult imageResult = new AlarmImageResult();
        imageResult.setnResult(-257);
        final LockObj lockObj = new LockObj();
        // An empty option means full size; a thumbnail sends Base64 of
        // {"thumbnail":true,"width":100,"height":75}, with height 225 for a triple-channel device
        // model. A null deviceInfo always gets 75.
        String option = "";
        //如果是获取缩略图
        if (isGetThumbnail) {
            JSONObject optionJson = new JSONObject();
            try {
                optionJson.put("thumbnail", true);
                optionJson.put("width", 100);
                if (deviceInfo != null && GlobalDefines.isTripleChannelDevice(deviceInfo.getDeviceModel())) {
                    optionJson.put("height", 225);
                } else {
                    optionJson.put("height", 75);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            option = new String(Base64.encode(optionJson.toString().getBytes(), Base64.NO_WRAP));
        }
        // The signed string lists alarm_time, bucket_id, dev_id, option and token in alphabetical
        // key order, followed by a fixed suffix. The body below must carry exactly these values,
        // so changing one field without changing the other makes the server reject the sign.
        String signSource = "alarm_time=" + alarmMessage.getLSaveTime() + "&bucket_id=" + alarmMessage.getnOssId() + "&dev_id="
                + alarmMessage.getnDevID() + "&option=" + option + "&token=" + accountToken + "PICTURE_SIGN_SALT_PLACEHOLDER";

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dev_id", alarmMessage.getnDevID());
            jsonObject.put("token", accountToken);
            jsonObject.put("bucket_id", alarmMessage.getnOssId());
            jsonObject.put("alarm_time", alarmMessage.getLSaveTime());
            jsonObject.put("option", option);
            jsonObject.put("sign", GlobalDefines.md5(signSource));
        } catch (JSONException e) {
            // A failed body build returns -257 without sending a request or waiting.
            e.printStackTrace();
            return imageResult;
        }

        LogUtils.d("PushMessageUtils", "getAlarmImageV2: jsonObject=" + jsonObject);

        // Cancelled calls and non-2xx replies just close the response and release the caller with
        // -257. Only JSON code 2000 yields an image; codes 113 and 2113 give -261, and any other
        // code keeps -257.
        Callback responseCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("PushMessageUtils", "getAlarmImageV2-onFailure() called with: call = [" + call + "" + e + "]");
                lockObj.notifyUnlock();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.d("PushMessageUtils", "getAlarmImageV2-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (!call.isCanceled() && response.isSuccessful()) {
                    String responseResult = null;
                    try {
                        if (response.body() != null) {
                            responseResult = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    LogUtils.d("PushMessageUtils", "getAlarmImageV2-onResponse: responseResult=" + responseResult);
                    if (!TextUtils.isEmpty(responseResult)) {
                        try {
                            JSONObject object = new JSONObject(responseResult);
                            int code = object.getInt("code");
                            if (code == 2000) {
                                String data = object.getString("data");
                                // getJSONArray throws when "position" is absent, which lands in
                                // the catch below and leaves -257, so an image is set only when
                                // the reply carries both data and position.
                                JSONArray positionArray = object.getJSONArray("position");
                                LogUtils.i("PushMessageUtils", "getAlarmImageV2-onResponse() data = " + data);
                                if (positionArray != null) {
                                    // The count is the raw array length, while the rebuilt
                                    // position set holds four values per entry.
                                    imageResult.setnPCount(positionArray.length());
                                    if (positionArray.length() > 0) {
                                        JSONArray tem = new JSONArray();
                                        for (int i = 0; i < positionArray.length(); i++) {
                                            // Each coordinate is narrowed to short, so values
                                            // outside -32768..32767 wrap; for example 40000
                                            // becomes -25536 in the rebuilt position JSON.
                                            short x1 = (short) positionArray.getJSONObject(i).getInt("");
                                            short y1 = (short) positionArray.getJSONObject(i).getInt("");
                                            short x2 = (short) positionArray.getJSONObject(i).getInt("");
                                            short y2 = (short) positionArray.getJSONObject(i).getInt("");
                                            JSONObject tj = new JSONObject();
                                            try {
                                                tj.put("", x1);
                                                tj.put("", y1);
                                                tj.put("", x2);
                                                tj.put("", y2);
                                                tem.put(tj);
                                            } catch (JSONException e) {
                                            }
                                        }
                                        LogUtils.i("PushMessageUtils", "getAlarmImageV2-onResponse() position = " + tem.toString());
                                        imageResult.setStrPositionSet(tem.toString());
                                    }
                                }
                                // A null from Functions.decodeStringtoByteArray leaves the result
                                // at -257 even if positions were stored.
                                byte[] bfile = Functions.decodeStringtoByteArray(data);
                                if (bfile != null) {
                                    Bitmap alarmBitmap = BitmapFactory.decodeByteArray(bfile, 0, bfile.length);
                                    imageResult.setaImage(alarmBitmap);
                                    imageResult.setnReuslt(256);
                                }
                            } else if (code == 113 || code == 2113) {
                                imageResult.setnResult(-261);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("PushMessageUtils", "getAlarmImageV2-onResponse() e=" + e.toString());
                        }
                    }
                } else {
                    response.close();
                }
                // Reached on every path that does not throw, so the waiting caller is released
                // whether the reply was used or not.
                lockObj.notifyUnlock();
            }
        };

        // Unlike the short-video path, there is no plain-HTTP fallback here: without an assigned
        // host the domain is preferred, then the image IP, always over HTTPS on _nAlarmPort_https.
        String domainAndPort = "";
        if (GlobalConfiguration.sIsAssignGetAlarmPicHost) {
            domainAndPort = "https://" + GlobalConfiguration.sAssignGetAlarmPicIp + ":" + GlobalConfiguration.sAssignGetAlarmPicPort;
            LogUtils.d("PushMessageUtils", "getAlarmImageV2: 指定ip=" + GlobalConfiguration.sAssignGetAlarmPicIp + ", port=" + GlobalConfiguration.sAssignGetAlarmPicPort);
        } else {
            String domain = "";
            if (alarmMessage.getStrDomain() != null) {
                domain = alarmMessage.getStrDomain();
            } else {
                domain = alarmMessage.getStrImageIp();
            }
            LogUtils.d("PushMessageUtils", "getAlarmImageV2: 非指定ip=" + domain + ", port=" + _nAlarmPort_https);
            domainAndPort = "https://" + domain + ":" + _nAlarmPort_https;
        }
        // Shares the picture tag with getAlarmImageForShortVideo, so one cancel aborts either.
        OkHttpUtils.doPostRequestWithoutHost(domainAndPort + GET_ALARM_IMAGE_V2, null, jsonObject, "PUSHMESSAGEUTILS_OKHTTP3_TAG_GET_PIC", responseCallback);
        lockObj.waitLock(60 * 1000);

        return imageResult;
    }

    /**
     * 同步获取报警图片
     */
    public static AlarmImageResult getAlarmImage(DeviceInfo deviceInfo, ObjectAlarmMessage mMessage, String mStrUsername, String mStrPassword, boolean isGetThumbnail) {

        // Bumping the counter first stops any old-format fallback loop still running from an
        // earlier call. The new value is then handed to getAlarmPicFromOldVersion so that only a
        // later cancel or fetch can stop this one.
        cancelGeneration++;

        LogUtils.e("PushMessageUtils", "alarmMessage.getnAlarmLevel() = " + mMessage.getnAlarmLevel());
        // The password is transformed once here and used by both paths: the level-20 path sends
        // its MD5, and the old-format path Base64-encodes the transformed value.
        mStrPassword = GlobalDefines.changeDevPwd(mStrPassword);

        // Alarm level 20 uses the form-encoded request below; every other level falls through to
        // getAlarmPicFromOldVersion.
        if (mMessage.getnAlarmLevel() == 20) {    //走V2取图

            AlarmImageResult imageResult = new AlarmImageResult();
            imageResult.setnResult(-257);

            LogUtils.e("PushMessageUtils", "run: getAlarmPicFromServerHttps -> isGetThumbnail = " + isGetThumbnail);

            HashMap<String, String> params = new HashMap<String, String>();
            String encodeuser = null;
            // The username is URL-encoded as UTF-8. If encoding throws, encodeuser stays null and
            // the Username parameter carries null.
            try {
                encodeuser = URLEncoder.encode(new String(mStrUsername.getBytes(), "UTF-8"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                LogUtils.d("PushMessageUtils", "UserName UrlEncode失败");
            }
            LogUtils.d("PushMessageUtils", "username= " + mStrUsername + " encode= " + encodeuser);
            // Form parameters for the picture request; the password travels as an MD5 hash of the
            // transformed password and Version is always 0.
            params.put("DeviceID", String.valueOf(mMessage.getnDevID()));
            params.put("Username", encodeuser);
            params.put("Password", GlobalDefines.md5(mStrPassword));
            params.put("Version", String.valueOf(0));
            params.put("AATime", String.valueOf(mMessage.getLSaveTime()));
            params.put("", String.valueOf(mMessage.getnAlarmID()));
            params.put("BucketID", String.valueOf(mMessage.getnOssId()));

            //是否获取缩略图
            if (isGetThumbnail) {
                params.put("Width", "100");
                if (deviceInfo != null && GlobalDefines.isTripleChannelDevice(deviceInfo.getDeviceModel())) {
                    params.put("Height", "225");
                } else {
                    params.put("Height", "75");
                }

                LogUtils.d("PushMessageUtils", "getAlarmPicFromServerHttps width:" + params.get("Width") + " height:" + params.get("Height"));
                params.put("Thumbnail", "1");
            }

            String responseResult = null;

            // An assigned host always uses HTTPS with the assigned port. Otherwise a null domain
            // or an IP-literal domain sends plain HTTP to the image IP at 8883, and a real domain
            // name uses HTTPS on _nAlarmPort_https. These HttpUtils calls block this thread.
            if (GlobalConfiguration.sIsAssignGetAlarmPicHost) {//指定ip
                LogUtils.e("PushMessageUtils", "");
                responseResult = HttpUtils.submitPostDataHttpsAlarmMsg(GlobalConfiguration.sAssignGetAlarmPicIp, GlobalConfiguration.sAssignGetAlarmPicPort, "/GetAlarmPictureData", params);
            } else {//非指定ip
                if (mMessage.getStrDomain() == null || Functions.isIpAddress(mMessage.getStrDomain())) {
                    LogUtils.e("PushMessageUtils", "" + mMessage.getStrImageIp());
                    responseResult = HttpUtils.submitPostDataHttpAlarmMsg(mMessage.getStrImageIp(), 8883, "/GetAlarmPictureData", params);
                } else {
                    LogUtils.e("PushMessageUtils", "" + mMessage.getStrDomain());
                    responseResult = HttpUtils.submitPostDataHttpsAlarmMsg(mMessage.getStrDomain(), _nAlarmPort_https, "/GetAlarmPictureData", params);
                }
            }

            LogUtils.i("PushMessageUtils", "response: " + responseResult);

            if (responseResult != null) {
                try {
                    JSONObject object = new JSONObject(responseResult);
                    int code = object.getInt("code");
                    // This endpoint reports success as code 100, unlike the 2000 used by the V2
                    // JSON endpoints. As in getAlarmImageV2, a missing position array throws into
                    // the catch and leaves -257.
                    if (code == 100) {
                        String data = object.getString("data");
                        JSONArray positionArray = object.getJSONArray("position");

                        LogUtils.i("PushMessageUtils", "data = " + data);
                        LogUtils.i("PushMessageUtils", "positionArray = " + positionArray.toString());
                        imageResult.setnPCount(positionArray.length());

                        if (positionArray.length() > 0) {
                            JSONArray tem = new JSONArray();
                            for (int i = 0; i < positionArray.length(); i++) {
                                // Narrowing to short wraps coordinates outside the short range,
                                // the same as in getAlarmImageV2.
                                short x1 = (short) positionArray.getJSONObject(i).getInt("");
                                short y1 = (short) positionArray.getJSONObject(i).getInt("");
                                short x2 = (short) positionArray.getJSONObject(i).getInt("");
                                short y2 = (short) positionArray.getJSONObject(i).getInt("");
                                JSONObject tj = new JSONObject();
                                try {
                                    tj.put("", x1);
                                    tj.put("", y1);
                                    tj.put("", x2);
                                    tj.put("", y2);
                                    tem.put(tj);
                                } catch (JSONException e) {
                                }
                            }
                            LogUtils.i("PushMessageUtils", "postion = " + tem.toString());
                            imageResult.setStrPositionSet(tem.toString());
                        }
                        // Positions may already be stored when decoding fails, but the result
                        // stays -257 unless a byte array comes back.
                        byte[] bfile = Functions.decodeStringtoByteArray(data);
                        if (bfile != null) {
                            Bitmap alarmBitmap = BitmapFactory.decodeByteArray(bfile, 0, bfile.length);
                            imageResult.setaImage(alarmBitmap);
                            imageResult.setnReuslt(256);
                        }

                    } else if (code == 113 || code == 2113) {
                        imageResult.setnReuslt(-261);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("PushMessageUtils", "" + e.toString());
                }
            }
            return imageResult;
        }
        // Runs the two-stage old-format fetch with the generation just taken, so
        // cancelGetAlarmImage or cancelAll from another thread can cut its fallback loop short.
        return getAlarmPicFromOldVersion(mMessage, mStrUsername, mStrPassword, cancelGeneration);
    }

    /**
     * Maps 0, 1 and 2 to the three server constants. Index 3, which every registration loop
     * reaches, and any index outside 0..3 give back the initial value.
     */
    public static String getPushServerByIndex(int index) {
        String strDomainHttps = "";
        if (index == 0) {
            strDomainHttps = _strAlarmServerRecv;
        } else if (index == 1) {
            strDomainHttps = _strAlarmServerRecv1;
        } else if (index == 2) {
            strDomainHttps = _strAlarmServerRecv2;
        } else if (index == 3) {
            strDomainHttps = "";
        }
        return strDomainHttps;
    }

    /**
     * A null deviceInfo is reported synchronously on the caller's thread with a null Call; every
     * other outcome arrives later on an OkHttp thread. A negative alarmType leaves out the alarm
     * filter field.
     */
    public static void QueryAITagPoint(DeviceInfo deviceInfo, long startTime, long endTime, int alarmType, String tags[],
                                       String filter_summary, QueryAITagPointCallBack callBack) {
        if (deviceInfo == null) {
            callBack.onFailure(null, new Exception("deviceInfo can't be null!"));
            return;
        }
        String domainAndPort = "";
        // The assigned host applies only when beta mode is also on. As in UploadAiDetectReport,
        // the assigned branch adds no scheme. The dynamic branch uses https and falls back to
        // _nAlarmPort_https when its port is 0 or negative.
        if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsAssignQueryAITagPointServer) {
            domainAndPort = domainAndPort + GlobalConfiguration.sAssignQueryAITagPointServerDomain + ":" + GlobalConfiguration.sAssignQueryAITagPointServerPort;
        } else if (GlobalConfiguration.sIsDynamicAssignQueryAITagPointServer) {
            domainAndPort = domainAndPort + "https://" + GlobalConfiguration.sDynamicAssignQueryAITagPointServerDomain + ":" +
                    (GlobalConfiguration.sDynamicAssignQueryAITagPointServerPort > 0 ?
                            GlobalConfiguration.sDynamicAssignQueryAITagPointServerPort : _nAlarmPort_https);
        } else {
            domainAndPort = domainAndPort + _nAlarmPort_https;
        }
        //是否新平台
        int platformType = deviceInfo.getPlatformType();
        // Devices at or above DEVICE_PLATFORM_TYPE_NEW send dtype 1 with the global access token
        // and alarm_evt. Older ones send dtype 0 with the username, the MD5 of the transformed
        // password, and alarm_type.
        int dtype = (platformType >= Defines.DEVICE_PLATFORM_TYPE_NEW) ? 1 : 0;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dev_id", deviceInfo.getnDevID());
            jsonObject.put("dtype", dtype);
            jsonObject.put("start_time", startTime);
            jsonObject.put("end_time", endTime);
            if (dtype != 0) {
                jsonObject.put("token", GlobalDefines.sAccessToken);
                if (alarmType >= 0) {
                    jsonObject.put("alarm_evt", alarmType);
                }
            } else {
                String encodePwd = GlobalDefines.md5(GlobalDefines.changeDevPwd(deviceInfo.getStrPassword()));
                jsonObject.put("username", deviceInfo.getStrUsername());
                jsonObject.put("password", encodePwd);
                if (alarmType >= 0) {
                    jsonObject.put("alarm_type", alarmType);
                }
            }
            // An empty tag array is treated like null and omitted. filter_summary is omitted only
            // when null, so an empty string is still sent.
            if (tags != null && tags.length > 0) {
                jsonObject.put("filter_tag", new JSONArray(Arrays.asList(tags)));
            }
            if (filter_summary != null) {
                jsonObject.put("filter_summary", filter_summary);
            }

        } catch (JSONException e) {
            LogUtils.e("PushMessageUtils", "QueryAiTagPoint JSONException: " + e);
        }
        // Same signing scheme as UploadAiDetectReport: MD5 of the timestamp and the serialized
        // body, sent in the Timestamp and Signature headers. The body must not change after this
        // point.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String signSource = "" + timestamp + "&body=" + jsonObject + "";
        String sign = GlobalDefines.md5(signSource);
        ArrayList<OkHttpUtils.HttpHeader> headerList = new ArrayList<OkHttpUtils.HttpHeader>();
        headerList.add(new OkHttpUtils.HttpHeader("Content-Type", "application/json"));
        headerList.add(new OkHttpUtils.HttpHeader("Timestamp", timestamp));
        headerList.add(new OkHttpUtils.HttpHeader("Signature", sign));
        String url = domainAndPort + QUERY_AI_TAG_POINT;

        // Only JSON code 2000 reaches onSuccess. Other codes, an empty body, a null Gson result,
        // non-2xx statuses and any exception map to onFailure. Because onSuccess runs inside the
        // try, an exception thrown by the caller's onSuccess is also caught and reported through
        // onFailure.
        Callback responseCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    try {
                        String strResponse = null;
                        if (response.body() != null) {
                            strResponse = response.body().string();
                        }
                        if (!TextUtils.isEmpty(strResponse)) {
                            LogUtils.d("PushMessageUtils", "QueryAiTagPoint: responseResult = " + strResponse);
                            // Gson throws on malformed JSON, and the outer catch forwards that
                            // exception to onFailure.
                            AITagPointInfo aiTagPointInfo = new Gson().fromJson(strResponse, AITagPointInfo.class);
                            if (aiTagPointInfo != null) {
                                int code = aiTagPointInfo.getCode();
                                if (code == 2000) {
                                    if (callBack != null) {
                                        callBack.onSuccess(aiTagPointInfo);
                                    }
                                } else {
                                    callBack.onFailure(call, new Exception("QueryAiTagPoint failed  code = " + code));
                                }
                            } else {
                                callBack.onFailure(call, new Exception("QueryAiTagPoint failed aiTagPointInfo is null"));
                            }
                        } else {
                            callBack.onFailure(call, new Exception("QueryAiTagPoint response.body() is null"));
                        }
                    } catch (Exception e) {
                        callBack.onFailure(call, e);
                    }
                } else {
                    // Closing frees the connection of an unsuccessful reply before the failure is
                    // reported with its HTTP status in the message.
                    response.close();
                    callBack.onFailure(call, new Exception("QueryAiTagPoint response failed response.code() = " + response.code()));
                }
            }
        };

        LogUtils.d("PushMessageUtils", "QueryAiTagPoint " + url + " headerList = " + headerList + " jsonObject = " + jsonObject);

        OkHttpUtils.doPostRequestWithoutHost(url, headerList, jsonObject, "OKHTTP3_TAG_QUERY_AI_TAG_POINT", responseCallback);
    }

    /**
     * 查询AI标记点回调接口
     */
    public interface QueryAITagPointCallBack {

        /**
         * Called on an OkHttp thread with the parsed reply, only when its code is 2000.
         */
        void onSuccess(AITagPointInfo aiTagPointInfo);

        /**
         * The Call is null only for the synchronous null-deviceInfo case; otherwise it is the
         * OkHttp call that failed or returned the unusable reply.
         */
        void onFailure(Call call, Exception e);

    }

    /**
     * Index 0 gives _strAlarmServerRecv1 and any other index gives _strAlarmServerRecv2, so the
     * old-format loop over 0, 1 and 2 asks _strAlarmServerRecv2 at both index 1 and index 2.
     */
    public static String getAlarmServerByIndex2(int index) {
        String strDomain = "";
        if (index == 0) {
            strDomain = _strAlarmServerRecv1;
        } else {
            strDomain = _strAlarmServerRecv2;
        }
        return strDomain;
    }

    /**
     * Two-stage old-format image fetch that blocks on HttpUtils calls. The first request either
     * returns the image inline (result 1) or returns a server and param to ask next (result 0).
     * The generation argument is compared with cancelGeneration only in the fallback loop.
     */
    public static AlarmImageResult getAlarmPicFromOldVersion(ObjectAlarmMessage mMessage, String mStrUsername, String mStrPassword, int generation){

        AlarmImageResult imageResult = new AlarmImageResult();
        imageResult.setnReuslt(-257);

        // Username and password are Base64-encoded with NO_WRAP for this server; empty or null
        // values are sent as empty strings.
        String strUserName = "";
        if (!TextUtils.isEmpty(mStrUsername)) {
            strUserName = new String(Base64.encode(mStrUsername.getBytes(), Base64.NO_WRAP));
        }

        String strPassword = "";
        if (!TextUtils.isEmpty(mStrPassword)) {
            strPassword = new String(Base64.encode(mStrPassword.getBytes(), Base64.NO_WRAP));//旧服务器使用base64编码的用户名和密码
        }

        //从服务器获取图片
        AlarmMsgImageRequest alarmMsgImageRequest = new AlarmMsgImageRequest(mMessage.getnDevID(), mMessage.getnSaveID(),
                2, strUserName, "", strPassword, mMessage.getbHasPosition(), mMessage.getLSaveTime());

        // The request object is serialized by Gson, passed through NVCryptor.Encode, and posted as
        // the form field param with type "1". The second stage reuses the same map.
        Gson gson = new Gson();
        String json = gson.toJson(alarmMsgImageRequest);
        String strParam = NVCryptor.Encode(json);
        HashMap<String, String> params = new HashMap<>();
        params.put("param", strParam);
        params.put("type", "1");
        String responseResult = null;

        // First attempt goes to the message's own image IP over plain HTTP; a null image IP skips
        // it and goes straight to the fallbacks.
        if (mMessage.getStrImageIp() != null)
            responseResult = HttpUtils.submitPostData(mMessage.getStrImageIp(), _nAlarmPort_http, GET_PICTURE_BY_ID_V20, params);

        // Fallbacks run only when the first attempt gave nothing. Without an assigned host,
        // indices 0 to 2 are tried in order while cancelGeneration still equals generation. The
        // check happens before each attempt, so a cancel takes effect after the current blocking
        // call returns.
        if (TextUtils.isEmpty(responseResult)) {

            if (!GlobalConfiguration.sIsAssignGetAlarmPicHost) {
                for (int index = 0; index < SERVER_INDEX_COUNT && cancelGeneration == generation; index++) {
                    String strDomain = getAlarmServerByIndex2(index);
                    responseResult = HttpUtils.submitPostData(strDomain, _nAlarmPort_http, GET_PICTURE_BY_ID_V20, params);
                    if (!TextUtils.isEmpty(responseResult)) {
                        break;
                    }
                }
            } else {//指定ip取图
                // With an assigned host there is a single plain-HTTP attempt on the assigned IP
                // and port, and no generation check.
                String strDomain = GlobalConfiguration.sAssignGetAlarmPicIp;
                responseResult = HttpUtils.submitPostData(strDomain, GlobalConfiguration.sAssignGetAlarmPicPort, GET_PICTURE_BY_ID_V20, params);
            }
        }

        if (!TextUtils.isEmpty(responseResult)) {

            AlarmMsgImageResponse alarmMsgImageResponse = null;
            try {
                alarmMsgImageResponse = gson.fromJson(responseResult, AlarmMsgImageResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A Gson failure or a null result ends the fetch with -257.
            if (alarmMsgImageResponse == null)
                return imageResult;

            int result = alarmMsgImageResponse.getResult();

            // Result 0 means the image must be fetched from the server named in the reply. The
            // returned param, the device ID and the save ID are packed into JSON, passed through
            // NVCryptor.Encode, and posted to GET_PICTURE_BY_PATH_V20. This second request is not
            // stopped by a cancel.
            if (result == 0) {
                int pCount = alarmMsgImageResponse.getP_count();
                String pSet = alarmMsgImageResponse.getP_set();
                String strParam2 = alarmMsgImageResponse.getParam();
                String strDomain = alarmMsgImageResponse.getServer();
                if (!TextUtils.isEmpty(strDomain)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject();
                        jsonObject.put("param", strParam2);
                        jsonObject.put("did", mMessage.getnDevID());
                        jsonObject.put("", mMessage.getnSaveID());
                        String encode = NVCryptor.Encode(jsonObject.toString());

                        // Clearing drops the first-stage param so only the new encoded value and
                        // type are sent.
                        params.clear();
                        params.put("param", encode);
                        params.put("type", "1");
                        responseResult = HttpUtils.submitPostData(strDomain, _nAlarmPort_http, GET_PICTURE_BY_PATH_V20, params);

                        if (!TextUtils.isEmpty(responseResult)) {
                            jsonObject = new JSONObject(responseResult);
                            result = jsonObject.getInt("result");
                            // The second reply must report result 1 and a non-empty image. The
                            // position count and set come from the first-stage reply, since the
                            // second one is read only for the image.
                            if (result == 1) {
                                String strImageBase64 = null;
                                try {
                                    strImageBase64 = jsonObject.getString("image");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (!TextUtils.isEmpty(strImageBase64)) {
                                    Bitmap bmp = Functions.decodeStringtoBitmap(strImageBase64);
                                    if (bmp == null) {
                                        return imageResult;
                                    }
                                    imageResult.setaImage(bmp);
                                    imageResult.setnPCount(pCount);
                                    imageResult.setStrPositionSet(pSet);
                                    imageResult.setnReuslt(256);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (result == 1) {
                String strImageBase64 = null;
                try {
                    strImageBase64 = alarmMsgImageResponse.getImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(strImageBase64)) {
                    Bitmap bmp = Functions.decodeStringtoBitmap(strImageBase64);
                    if (bmp == null) {
                        return imageResult;
                    }
                    imageResult.setaImage(bmp);
                    imageResult.setnPCount(alarmMsgImageResponse.getP_count());
                    imageResult.setStrPositionSet(alarmMsgImageResponse.getP_set());
                    imageResult.setnReuslt(256);
                }
            }
        }

        return imageResult;
    }

    /**
     * 获取最新报警消息列表
     *
     * @param alarmMsgLatestRequest
     * @param iAlarmMessageCallback
     */
    public static int getLatestAlarmMessage(AlarmMsgLatestRequest alarmMsgLatestRequest, boolean cancelPreviousRequest, boolean isDoorbell, IAlarmMessageCallback iAlarmMessageCallback) {

        // A null request or callback returns -1 immediately and the callback is never called.
        // Otherwise the method returns -2 for a malformed URL or 0 once the request is enqueued.
        if (alarmMsgLatestRequest == null || iAlarmMessageCallback == null) {
            LogUtils.i("PushMessageUtils", "run : getLatestAlarmMessage -> alarmMsgLatestRequest == null || iAlarmMessageCallback == null");
            return PUSH_RESULT_FAIL;
        }

        URL url = null;
        try {

            // The assigned host always uses https, and its port falls back to the doorbell or the
            // regular HTTPS port when set to 0. Without it, the doorbell flag picks the doorbell
            // host and port or the default message host.
            if (GlobalConfiguration.sIsAssignAlarmMessage) {
                url = new URL("https",
                        GlobalConfiguration.sAssignAlarmMessageIp,
                        GlobalConfiguration.sAssignAlarmMessagePort != 0 ? GlobalConfiguration.sAssignAlarmMessagePort :
                                (!isDoorbell ? _nAlarmPort_https : _nAlarmPort_doorbell),
                        GET_MESSAGE_LIST_V20);
            } else {
                if (isDoorbell) {
                    LogUtils.i("PushMessageUtils", "");
                    url = new URL("https", _strAlarmServerRecvDoorbell, _nAlarmPort_doorbell, GET_MESSAGE_LIST_V20);
                } else {
                    LogUtils.i("PushMessageUtils", "getLatestAlarmMessage 常规获取");
                    url = new URL("https", _strAlarmServerRecv3, _nAlarmPort_https, GET_MESSAGE_LIST_V20);
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            LogUtils.i("PushMessageUtils", "run : getLatestAlarmMessage -> MalformedURLException: " + e.toString());
            return PUSH_RESULT_PARAM_ERR;
        }

        final boolean isDoorbellFinal = isDoorbell;
        // Cancelling before the new request is queued means a late reply to an earlier call is
        // dropped, because both callbacks check isCanceled before invoking iAlarmMessageCallback.
        if (cancelPreviousRequest) {
            OkHttpUtils.cancel(isDoorbellFinal ? "OKHTTP3_TAG_LATEST_DOORBELL" : "PUSHMESSAGEUTILS_OKHTTP3_TAG_LATEST");
        }

        String strJson = null;
        // The caller's request object is modified in place: the username becomes its Base64 form
        // and the password its MD5 hash. Passing the same object to a second call therefore
        // encodes the already-encoded values again, so each call needs a fresh request.
        if (!TextUtils.isEmpty(alarmMsgLatestRequest.getUsr())) {
            alarmMsgLatestRequest.setUsr(new String(Base64.encode(alarmMsgLatestRequest.getUsr().getBytes(), Base64.NO_WRAP)));
        } else {
            alarmMsgLatestRequest.setUsr("");
        }

        String strDevPwd = GlobalDefines.changeDevPwd(alarmMsgLatestRequest.getPwd());
        if (!TextUtils.isEmpty(strDevPwd)) {
            alarmMsgLatestRequest.setPwd(GlobalDefines.md5(strDevPwd));
        } else {
            alarmMsgLatestRequest.setPwd("");
        }
        // A null key becomes an empty string so Gson, which leaves out null fields by default,
        // still writes the key field.
        if (TextUtils.isEmpty(alarmMsgLatestRequest.getKey())) {
            alarmMsgLatestRequest.setKey("");
        }

        Gson gson = new Gson();
        strJson = gson.toJson(alarmMsgLatestRequest);

        LogUtils.i("PushMessageUtils", "run: getLatestAlarmMessage -> param: " + strJson);
        // The JSON is passed through NVCryptor.Encode2 and sent as the form field param with type
        // "1"; the reply is read back through NVCryptor.Decode.
        strJson = NVCryptor.Encode2(strJson);
        LogUtils.i("PushMessageUtils", "run: getLatestAlarmMessage -> encode param: " + strJson);

        FormBody formBody = new FormBody.Builder()
                .add("param", strJson)
                .add("type", "1")
                .build();

        LogUtils.i("PushMessageUtils", "getLatestAlarmMessage\n" + isDoorbellFinal + "\nurl: " + url);

        // FORCE_NETWORK keeps OkHttp from answering from its cache, so each call reaches the
        // server.
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .tag(isDoorbellFinal ? "" : "PUSHMESSAGEUTILS_OKHTTP3_TAG_LATEST")
                .build();

        // Runs on an OkHttp thread. A failure or non-2xx reply on the default host triggers one
        // host-swapped retry through retryWithHost. Only when no retry happens is the failure
        // reported, with from_the_three_times_error for IO errors or response_code_error with the
        // status.
        Callback callback = new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    // A retry reuses this same callback object, so its outcome comes back through
                    // these methods and the caller hears only the final result.
                    if (!retryWithHost(call, call.request().url().toString())) {
                        if (iAlarmMessageCallback != null) {
                            iAlarmMessageCallback.onFailure(from_the_three_times_error, e.toString());
                        }
                    }
                }
            }

            /**
             * 根据上次请求的URL替换域名后重新发起请求，返回是否已重试
             */
            private boolean retryWithHost(Call next, String strPreviousUrl) {


                // With an assigned message host there is nothing to swap, so failures are reported
                // at once.
                if (GlobalConfiguration.sIsAssignAlarmMessage) {
                    return false;
                }

                // A retry happens only while the previous URL still contains _strAlarmServerRecv3.
                // The rebuilt request keeps the original headers and form body, and the tag is set
                // to the latest tag so cancelGetLatestAlarmMessage can abort it.
                if (strPreviousUrl != null && strPreviousUrl.contains(_strAlarmServerRecv3)) {
                    //第一次失败重试，替换域名，仍用https
                    String strUrlOfNextRequest = strPreviousUrl.replace(_strAlarmServerRecv3, "");
                    OkHttpUtils.getInstance()
                            .newCall(next.request().newBuilder().url(strUrlOfNextRequest).post(formBody)
                                    .cacheControl(CacheControl.FORCE_NETWORK).tag("PUSHMESSAGEUTILS_OKHTTP3_TAG_LATEST").build())
                            .enqueue(this);
                } else {
                    return false;
                }
                return true;
            }


            @Override
            public void onResponse(Call call, Response response) {
                // Cancelled calls skip the callback entirely but still fall through to
                // response.close() at the end.
                if (!call.isCanceled()) {
                    if (response.isSuccessful()) {
                        String strResponse = null;
                        try {
                            if (response.body() != null) {
                                strResponse = response.body().string();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (!TextUtils.isEmpty(strResponse)) {
                            String strDecoded = NVCryptor.Decode(strResponse);
                            LogUtils.i("PushMessageUtils", "getLatestAlarmMessage: responseResult = " + strDecoded);
                            AlarmMsgResponse alarmMsgResponse = null;
                            try {
                                alarmMsgResponse = gson.fromJson(strDecoded, AlarmMsgResponse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }

                            if (alarmMsgResponse != null) {
                                int result = alarmMsgResponse.getResult();
                                int desc = alarmMsgResponse.getDesc();
                                List<AlarmMsgResponse.DataBean> value = alarmMsgResponse.getValue();
                                // A positive result, desc 100 and a non-empty list give onSuccess
                                // with converted messages. Any other combination still calls
                                // onSuccess with desc and a null list, so callers must treat a
                                // null list as no messages rather than as an error.
                                if (result > 0 && desc == 100 && value != null && value.size() > 0) {
                                    if (iAlarmMessageCallback != null) {
                                        List<ObjectAlarmMessage> alarmMessageList = AlarmMsgResponse.convertDataBeanToObjectAlarmMessage(value);
                                        iAlarmMessageCallback.onSuccess(desc, alarmMessageList);
                                    }

                                } else {
                                    if (iAlarmMessageCallback != null) {
                                        iAlarmMessageCallback.onSuccess(desc, null);
                                    }
                                }
                            } else {
                                if (iAlarmMessageCallback != null) {
                                    iAlarmMessageCallback.onFailure(parse_json_fail, "parse json fail.");
                                }
                            }
                        } else {
                            if (iAlarmMessageCallback != null) {
                                iAlarmMessageCallback.onFailure(body_of_response_is_null, "body of response is null");
                            }
                        }

                    } else {
                        // A non-2xx reply gets the same single host-swap retry as a network
                        // failure; for example, a 503 from the default host is retried once before
                        // response_code_error is reported.
                        if (!retryWithHost(call, call.request().url().toString())) {
                            if (iAlarmMessageCallback != null) {
                                iAlarmMessageCallback.onFailure(response_code_error, String.valueOf(response.code()));
                            }
                        }
                    }
                }
                // Closing here covers every path, including cancelled calls and the retry case,
                // whose new request has its own response.
                response.close();
            }
        };

        // Enqueued on the shared OkHttpUtils client, so the method returns 0 before any reply; all
        // callback work happens on OkHttp threads.
        OkHttpUtils.getInstance().newCall(request).enqueue(callback);
        return 0;
    }

    /**
     * 获取更多报警消息列表
     *
     * @param alarmMsgMoreRequest
     * @param iAlarmMessageCallback
     */
    public static int getMoreAlarmMessage(AlarmMsgMoreRequest alarmMsgMoreRequest, boolean cancelPreviousRequest, boolean isDoorbell, IAlarmMessageCallback iAlarmMessageCallback) {

        // Only a null request is rejected here, returning -1. The later returns match
        // getLatestAlarmMessage: -2 for a bad URL and 0 after enqueuing.
        if (alarmMsgMoreRequest == null) {
            return PUSH_RESULT_FAIL;
        }

        //检查URL
        URL url = null;
        try {
            // Same host rules as getLatestAlarmMessage, pointed at the more-messages path.
            if (GlobalConfiguration.sIsAssignAlarmMessage) {
                url = new URL("https",
                        GlobalConfiguration.sAssignAlarmMessageIp,
                        GlobalConfiguration.sAssignAlarmMessagePort != 0 ? GlobalConfiguration.sAssignAlarmMessagePort :
                                (!isDoorbell ? _nAlarmPort_https : _nAlarmPort_doorbell),
                        GET_MORE_MESSAGE_LIST_V20);
            } else {
                if (isDoorbell) {
                    LogUtils.i("PushMessageUtils", "");
                    url = new URL("https", _strAlarmServerRecvDoorbell, _nAlarmPort_doorbell, GET_MORE_MESSAGE_LIST_V20);
                } else {
                    LogUtils.i("PushMessageUtils", "getMoreAlarmMessage 常规获取");
                    url = new URL("https", _strAlarmServerRecv3, _nAlarmPort_https, GET_MORE_MESSAGE_LIST_V20);
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return PUSH_RESULT_PARAM_ERR;
        }

        // Cancelling first drops a late reply to the earlier call, because the callback checks
        // isCanceled.
        if(cancelPreviousRequest){
            OkHttpUtils.cancel( isDoorbell ? "OKHTTP3_TAG_MORE_DOORBELL": "PUSHMESSAGEUTILS_OKHTTP3_TAG_MORE" );
        }

        // Like the latest request, the caller's object is rewritten in place with a Base64
        // username and an MD5 password, so it should not be reused.
        if (!TextUtils.isEmpty(alarmMsgMoreRequest.getUsr())) {
            alarmMsgMoreRequest.setUsr(new String(Base64.encode(alarmMsgMoreRequest.getUsr().getBytes(), Base64.NO_WRAP)));
        } else {
            alarmMsgMoreRequest.setUsr("");
        }

        String strDevPwd = GlobalDefines.changeDevPwd(alarmMsgMoreRequest.getPwd());
        if (!TextUtils.isEmpty(strDevPwd)) {
            alarmMsgMoreRequest.setPwd(GlobalDefines.md5(strDevPwd));
        } else {
            alarmMsgMoreRequest.setPwd("");
        }
        if (TextUtils.isEmpty(alarmMsgMoreRequest.getKey())) {
            alarmMsgMoreRequest.setKey("");
        }

        Gson gson = new Gson();

        String strJson = gson.toJson(alarmMsgMoreRequest);

        LogUtils.i("PushMessageUtils", "旧平台getMoreAlarmMessage json=" + strJson);
        strJson = NVCryptor.Encode2(strJson);

        FormBody formBody = new FormBody.Builder()
                .add("param", strJson)
                .add("type", "1")
                .build();

        LogUtils.i("PushMessageUtils", "getMoreAlarmMessage\n" + isDoorbell + "\nurl: " + url);

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .tag(isDoorbell ? "" : "PUSHMESSAGEUTILS_OKHTTP3_TAG_MORE")
                .build();

        // Same flow as the latest callback: one host-swapped retry on the default host, then
        // failure codes, with results delivered on an OkHttp thread.
        Callback okHttpCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    if (!retryWithHost(call, call.request().url().toString())) {
                        iAlarmMessageCallback.onFailure(from_the_three_times_error, e.toString());
                    }
                }
            }

            /**
             * 根据上次请求的URL替换域名后重新发起请求，返回是否已重试
             */
            private boolean retryWithHost(Call next, String strPreviousUrl) {

                if (GlobalConfiguration.sIsAssignAlarmMessage) {
                    return false;
                }

                if (strPreviousUrl != null && strPreviousUrl.contains(_strAlarmServerRecv3)) {
                    //第一次失败重试，替换域名，仍用https
                    String strUrlOfNextRequest = strPreviousUrl.replace(_strAlarmServerRecv3, "");
                    OkHttpUtils.getInstance()
                            .newCall(next.request().newBuilder().url(strUrlOfNextRequest).post(formBody)
                                    .cacheControl(CacheControl.FORCE_NETWORK).tag("PUSHMESSAGEUTILS_OKHTTP3_TAG_LATEST").build())
                            .enqueue(this);
                } else {
                    return false;
                }
                return true;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!call.isCanceled()) {

                    if(response.isSuccessful()) {
                        String strResponse = null;
                        try {
                            if (response.body() != null) {
                                strResponse = response.body().string();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (!TextUtils.isEmpty(strResponse)) {
                            String strDecoded = NVCryptor.Decode(strResponse);
                            LogUtils.i("PushMessageUtils", "getMoreAlarmMessage: strResponse = " + strDecoded);
                            AlarmMsgResponse alarmMsgResponse = null;
                            try {
                                alarmMsgResponse = gson.fromJson(strDecoded, AlarmMsgResponse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                            if (alarmMsgResponse != null) {
                                int result = alarmMsgResponse.getResult();
                                int desc = alarmMsgResponse.getDesc();
                                List<AlarmMsgResponse.DataBean> value = alarmMsgResponse.getValue();
                                // The same rule as the latest list: a null list in onSuccess means
                                // the reply held no usable messages.
                                if (result > 0 && desc == 100 && value != null && value.size() > 0) {
                                    List<ObjectAlarmMessage> alarmMessageList = AlarmMsgResponse.convertDataBeanToObjectAlarmMessage(value);
                                    iAlarmMessageCallback.onSuccess(desc, alarmMessageList);
                                } else {
                                    iAlarmMessageCallback.onSuccess(desc, null);
                                }
                                LogUtils.i("PushMessageUtils", "sdk getMoreAlarmMessage success null");
                            } else {
                                iAlarmMessageCallback.onFailure(parse_json_fail, "parse json fail.");
                            }
                        } else {
                            iAlarmMessageCallback.onFailure(body_of_response_is_null, "body of response is null");
                        }
                    } else {
                        if (!retryWithHost(call, call.request().url().toString())) {
                            iAlarmMessageCallback.onFailure(response_code_error, String.valueOf(response.code()));
                        }
                    }
                }
                // Closed on every path, whether the call was cancelled, retried or handled.
                response.close();
            }
        };

        OkHttpUtils.getInstance().newCall(request).enqueue(okHttpCallback);
        return 0;
    }

    /**
     * 基于V2协议,获取告警列表的中间层方法
     */
    public static int getAlarmMsgListV22(String tag, AlarmMsgRequestParamV2 alarmMsgRequestParamV2,
                                         IAlarmMessageCallback iAlarmMessageCallback) {
        // Shared by getLatestAlarmMessageV2 and getMoreAlarmMessageV2. The tag argument decides
        // which cancel method can abort the request. Results come back on an OkHttp thread.
        LogUtils.d("PushMessageUtils", "getAlarmMsgListV2() called with: tag = [" + tag + "], alarmMsgRequestParamV2 = [" + alarmMsgRequestParamV2 + "], iAlarmMessageCallback = [" + iAlarmMessageCallback + "]");

        if (alarmMsgRequestParamV2 == null || iAlarmMessageCallback == null) {
            LogUtils.e("PushMessageUtils","getAlarmMsgListV2 param is null.");
            return PUSH_RESULT_FAIL;
        }

        // The signed text is built from alarm type, ascending flag, count, device ID, end and
        // start times, token and uid, followed by a fixed suffix. The body below must carry the
        // same values, so a changed field must be changed in both places.
        String plainData = "" + alarmMsgRequestParamV2.getType() + "" + alarmMsgRequestParamV2.getAsc() + "&count="
                + alarmMsgRequestParamV2.getCount() + "&dev_id=" + alarmMsgRequestParamV2.getDid() + "&end_time="
                + alarmMsgRequestParamV2.geteTime() + "&start_time=" + alarmMsgRequestParamV2.getsTime() + "&token="
                + alarmMsgRequestParamV2.getToken() + "&uid=" + alarmMsgRequestParamV2.getUid() + "DATA_SIGN_SALT_PLACEHOLDER";

        // A null tag array still sends an empty filter_tag array, never an absent field.
        JSONArray tags = new JSONArray();
        if (alarmMsgRequestParamV2.getFilter_tag() != null) {
            for (int i = 0; i < alarmMsgRequestParamV2.getFilter_tag().length; i++) {
                tags.put(alarmMsgRequestParamV2.getFilter_tag()[i]);
            }
        }
        // A null summary is written back to the caller's parameter object as an empty string, so
        // the object is changed by this call.
        if (alarmMsgRequestParamV2.getFilter_summary() == null) {
            alarmMsgRequestParamV2.setFilter_summary("");
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dev_id", alarmMsgRequestParamV2.getDid());
            jsonObject.put("start_time", alarmMsgRequestParamV2.getsTime());
            jsonObject.put("end_time", alarmMsgRequestParamV2.geteTime());
            jsonObject.put("token", alarmMsgRequestParamV2.getToken());
            jsonObject.put("count", alarmMsgRequestParamV2.getCount());
            jsonObject.put("uid", alarmMsgRequestParamV2.getUid());
            jsonObject.put("alarm_type", alarmMsgRequestParamV2.getType());
            jsonObject.put("", alarmMsgRequestParamV2.getAsc());
            jsonObject.put("filter_tag", tags);
            jsonObject.put("filter_summary", alarmMsgRequestParamV2.getFilter_summary());
            jsonObject.put("sign", GlobalDefines.md5(plainData));
        } catch (JSONException e) {
            // A body that cannot be built returns -2 and nothing is sent.
            e.printStackTrace();
            return PUSH_RESULT_PARAM_ERR;
        }
        LogUtils.d("PushMessageUtils", "getAlarmMsgListV2: jsonObject=" + jsonObject);
        // The V2 callback has no isCanceled check, so cancelling its tag still reports onFailure
        // with from_the_three_times_error.
        Callback responseCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("PushMessageUtils", "getAlarmMsgListV2 onFailure");
                iAlarmMessageCallback.onFailure(from_the_three_times_error, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String strResponse = null;
                    try {
                        if (response.body() != null) {
                            strResponse = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(strResponse)) {
                        LogUtils.i("PushMessageUtils", "getAlarmMsgListV2 onResponse: responseResult = " + strResponse);
                        try {
                            JSONObject object = new JSONObject(strResponse);
                            // getString throws when "msg" is missing, even for code 2000. The
                            // catch then reports onFailure with the HTTP status, for example 200,
                            // rather than a server code.
                            int code = object.getInt("code");
                            String result_str = object.getString("msg");
                            // Code 2000 with an empty list_task is reported as onFailure with the
                            // results value as the code, unlike the old-format list, which reports
                            // onSuccess with a null list. A non-empty list is parsed item by item
                            // with Gson and converted before onSuccess.
                            if (code == 2000) {
                                LogUtils.d("PushMessageUtils", "getAlarmMsgListV2成功");
                                int results = object.getInt("results");
                                JSONArray list_task = object.getJSONArray("list_task");
                                if (list_task.length() <= 0) {
                                    iAlarmMessageCallback.onFailure(results, result_str);
                                } else {
                                    List<AlarmMsgResponse.DataBean> valueList = new ArrayList<>();
                                    for (int i = 0; i < list_task.length(); i++) {
                                        JSONObject itemJson = (JSONObject) list_task.opt(i);
                                        AlarmMsgResponse.DataBean dataBean = new Gson().fromJson(itemJson.toString(),AlarmMsgResponse.DataBean.class);
                                        valueList.add(dataBean);
                                    }
                                    iAlarmMessageCallback.onSuccess(results, AlarmMsgResponse.convertDataBeanToObjectAlarmMessage(valueList));
                                }
                            } else if (code == 2401) {// token 失效
                                LogUtils.d("PushMessageUtils", "getAlarmMsgListV2失败 code: " + code + " msg: " + result_str);
                                iAlarmMessageCallback.onFailure(code, result_str);
                            } else {// 其它情况走失败回调
                                LogUtils.d("PushMessageUtils", "getAlarmMsgListV2失败 code: " + code + " msg: " + result_str);
                                iAlarmMessageCallback.onFailure(code, result_str);
                            }
                        } catch (Exception e) {
                            LogUtils.d("PushMessageUtils", "getAlarmMsgListV2异常" + e.getMessage());
                            iAlarmMessageCallback.onFailure(response != null ? response.code() : -1, "获取告警列表异常");
                        }


                    } else {
                        // A 2xx reply with an empty body is reported like a bad status:
                        // response_code_error with the HTTP status as text.
                        LogUtils.i("PushMessageUtils", "getAlarmMsgListV2 onResponse: responseResult is null. ");
                        iAlarmMessageCallback.onFailure(response_code_error, String.valueOf(response.code()));
                    }
                } else {
                    response.close();
                    LogUtils.e("PushMessageUtils", "getAlarmMsgListV2 onResponse response.code = " + response.code());
                    iAlarmMessageCallback.onFailure(response_code_error, String.valueOf(response.code()));
                }
            }
        };
        // An assigned IoT host takes precedence, then a dynamically assigned one, then
        // _strAlarmServerRecv4. All use HTTPS, and a port of 0 falls back to _nAlarmPort_https.
        if (GlobalConfiguration.sIsAssignIoTAlarmMessage) {
            OkHttpUtils.doPostRequestWithoutHost("https://" + GlobalConfiguration.sAssignIoTAlarmMessageIp + ":" +
                            (GlobalConfiguration.sAssignIoTAlarmMessagePort != 0 ? GlobalConfiguration.sAssignIoTAlarmMessagePort : _nAlarmPort_https) + GET_MESSAGE_LIST_V20_V2
                    , null, jsonObject, tag, responseCallback);
        } else if (GlobalConfiguration.sIsDynamicAssignIoTAlarmMessage) {
            OkHttpUtils.doPostRequestWithoutHost("https://" + GlobalConfiguration.sDynamicAssignIoTAlarmMessageIp + ":" +
                    (GlobalConfiguration.sDynamicAssignIoTAlarmMessagePort != 0 ? GlobalConfiguration.sDynamicAssignIoTAlarmMessagePort : _nAlarmPort_https) + GET_MESSAGE_LIST_V20_V2, null, jsonObject, tag, responseCallback);
        } else {

            OkHttpUtils.doPostRequestWithoutHost("https://"+_strAlarmServerRecv4+":" + _nAlarmPort_https + GET_MESSAGE_LIST_V20_V2
                    , null, jsonObject, tag, responseCallback);
        }
        return 0;
    }

    /**
     * 创建获取短视频报警的请求参数
     */
    public static JSONObject createGetAlarmShortVideoReqJson2(int deviceId, long alarmTime, int bucketId, boolean isNewPlatform,
                                                              String token, String username, String password,
                                                              boolean imageOnly, boolean isThumbnail) {
        // A thumbnail option here is always 100 by 75, with no triple-channel case as in
        // getAlarmImageV2. A non-thumbnail request sends an empty option.
        String option;
        if (isThumbnail) {
            JSONObject optionJson = new JSONObject();
            try {
                optionJson.put("thumbnail", true);
                optionJson.put("width", 100);
                optionJson.put("height", 75);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            option = new String(Base64.encode(optionJson.toString().getBytes(), Base64.NO_WRAP));
        } else {
            option = "";
        }
        // The password hash is computed for both platforms but only sent and signed on the old
        // platform.
        String encodePwd = GlobalDefines.md5(GlobalDefines.changeDevPwd(password));
        // New-platform signing covers alarm_time, bucket_id, dev_id, image_only, option and token.
        // Old-platform signing replaces token with the password hash and username, still in
        // alphabetical key order. The body below must carry these exact values, for example
        // image_only 1 when imageOnly is true.
        String signSource = isNewPlatform
                ? "alarm_time=" + alarmTime + "&bucket_id=" + bucketId + "&dev_id=" + deviceId + "&image_only="
                + (imageOnly ? 1 : 0) + "&option=" + option + "&token=" + token + "VIDEO_SIGN_SALT_PLACEHOLDER"
                : "alarm_time=" + alarmTime + "&bucket_id=" + bucketId + "&dev_id=" + deviceId + "&image_only="
                + (imageOnly ? 1 : 0) + "&option=" + option + "&password=" + encodePwd + "&username=" + username
                + "VIDEO_SIGN_SALT_PLACEHOLDER";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dev_id", deviceId);
            jsonObject.put("platform", isNewPlatform ? 1 : 0);
            if (isNewPlatform) {
                jsonObject.put("token", token);
            } else {
                jsonObject.put("username", username);
                jsonObject.put("password", encodePwd);
            }
            jsonObject.put("bucket_id", bucketId);
            jsonObject.put("alarm_time", alarmTime);
            jsonObject.put("image_only", imageOnly ? 1 : 0);
            jsonObject.put("option", option);
            jsonObject.put("sign", GlobalDefines.md5(signSource));
        } catch (JSONException e) {
            e.printStackTrace();
            // Null tells getAlarmImageForShortVideo to return -257 without sending anything.
            jsonObject = null;
        }
        LogUtils.d("PushMessageUtils", "createGetAlarmShortVideoReqJson() returned: " + jsonObject);
        return jsonObject;
    }

    /**
     * 获取更多报警消息列表
     *
     * @param alarmMsgRequestParamV2
     * @param iAlarmMessageCallback
     */
    public static int getMoreAlarmMessageV2(AlarmMsgRequestParamV2 alarmMsgRequestParamV2, IAlarmMessageCallback iAlarmMessageCallback) {
        LogUtils.d("PushMessageUtils", "getMoreAlarmMessageV2() called with: alarmMsgRequestParamV2 = [" + alarmMsgRequestParamV2 + "], iAlarmMessageCallback = [" + iAlarmMessageCallback + "]");
        // Does not cancel an earlier request, so several more-message queries can be in flight at
        // once; cancelGetMoreAlarmMessage aborts them all through the shared tag.
        return getAlarmMsgListV22("PUSHMESSAGEUTILS_OKHTTP3_TAG_MORE", alarmMsgRequestParamV2, iAlarmMessageCallback);
    }

    /**
     * 获取最新报警消息
     *
     * @param alarmMsgRequestParamV2
     * @param cancelPreviousRequest
     * @param iAlarmMessageCallback
     * @return
     */
    public static int getLatestAlarmMessageV2(AlarmMsgRequestParamV2 alarmMsgRequestParamV2, boolean cancelPreviousRequest, IAlarmMessageCallback
            iAlarmMessageCallback) {
        LogUtils.d("PushMessageUtils", "getLatestAlarmMessageV2() called with: alarmMsgRequestParamV2 = [" + alarmMsgRequestParamV2 +
                "], cancelLastRequest = [" + cancelPreviousRequest + "], iAlarmMessageCallback = [" + iAlarmMessageCallback + "]");

        // Because the V2 callback does not check isCanceled, the cancelled earlier request still
        // delivers onFailure to its own callback.
        if (cancelPreviousRequest) {
            OkHttpUtils.cancel("PUSHMESSAGEUTILS_OKHTTP3_TAG_LATEST");
        }
        return getAlarmMsgListV22("PUSHMESSAGEUTILS_OKHTTP3_TAG_LATEST", alarmMsgRequestParamV2, iAlarmMessageCallback);
    }

    /**
     * Blocking registration. The client settings go into JSON, which is passed through
     * NVCryptor.Encode2 and posted as a form. Flags are sent as 1 or 0. Unlike the JPush variants,
     * phone_type comes from Defines.OS_PHONE_TYPE rather than from the client.
     */
    public static int registerDeviceToServerForGeTui(PhoneClient phoneClient) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2;
        try {
            jsonObject.put("app_id", phoneClient.getStrAppID());
            jsonObject.put("phone_type", Defines.OS_PHONE_TYPE);
            jsonObject.put("appkey", phoneClient.getAPIKey());
            jsonObject.put("appname", phoneClient.getAppName());
            jsonObject.put("clientid", phoneClient.getClientID());

            jsonObject.put("sound_file", phoneClient.getSoundFile());

            jsonObject.put("login", phoneClient.getAppMode());

            if (phoneClient.isRecvMsg()) {
                jsonObject.put("enable", 1);
            } else {
                jsonObject.put("enable", 0);
            }

            if (phoneClient.isSound()) {
                jsonObject.put("sound", 1);
            } else {
                jsonObject.put("sound", 0);
            }

            if (phoneClient.isVibrate()) {
                jsonObject.put("vibrate", 1);
            } else {
                jsonObject.put("vibrate", 0);
            }

            if (phoneClient.getLanguage() != null) {
                jsonObject.put("", phoneClient.getLanguage());
            } else {
                jsonObject.put("", "");
            }
        } catch (JSONException e) {
            // A JSONException is only printed and the partial body is still sent.
            e.printStackTrace();
        }

        String strJson = jsonObject.toString();
        LogUtils.i("PushTest", "" + strJson);
        strJson = NVCryptor.Encode2(strJson);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("param", strJson);
        params.put("type", "1");

        String responseResult = null;
        // Without an assigned push host, indices 0 to 3 of getPushServerByIndex are tried in order
        // and the loop stops at the first non-empty reply. A domain equal to _strAlarmServerRecv3
        // is reached over HTTPS, and every other domain over plain HTTP on _nAlarmPort_http.
        if (!GlobalConfiguration.sIsAssignPushHost) {
            for (int index = 0; index < SERVER_INDEX_COUNT + 1; index++) {
                String strDomain = getPushServerByIndex(index);
                LogUtils.e("PushTest", "" + strDomain + _nAlarmPort_http + JSP_SERVER_REGIST_CLIENT_GETUI);
                if (strDomain.equals(_strAlarmServerRecv3)) {
                    responseResult = HttpUtils.submitPostDataHttps(strDomain, _nAlarmPort_https, JSP_SERVER_REGIST_CLIENT_GETUI, params);
                } else {
                    responseResult = HttpUtils.submitPostData(strDomain, _nAlarmPort_http, JSP_SERVER_REGIST_CLIENT_GETUI, params);
                }
                if (responseResult != null && responseResult.length() > 0) {
                    break;
                }
            }
        } else {
            // An assigned push host gets a single HTTPS attempt with its configured port.
            responseResult = HttpUtils.submitPostDataHttps(GlobalConfiguration.sAssignPushIp, GlobalConfiguration.sAssignPushPort, JSP_SERVER_REGIST_CLIENT_GETUI, params);
        }

        // A positive result maps to PUSH_RESULT_SUCCEED and any other number to PUSH_RESULT_FAIL.
        // A reply that is not JSON or lacks result maps to PUSH_RESULT_FAIL_CONNECT_FAIL, the same
        // as no reply at all.
        if (responseResult != null && responseResult.length() > 0) {
            try {
                jsonObject2 = new JSONObject(responseResult);
                int result = jsonObject2.getInt("result");
                LogUtils.i("PushTest", "run: 个推注册 -> result = " + result);
                return result > 0 ? PUSH_RESULT_SUCCEED : PUSH_RESULT_FAIL;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return PUSH_RESULT_FAIL_CONNECT_FAIL;
        }
        return PUSH_RESULT_FAIL_CONNECT_FAIL;
    }

    /**
     * Same blocking form-post flow as the GeTui registration, but it also sends env and the
     * manufacturer push fields unconditionally, and phone_type is taken from the client.
     */
    public static int registerDeviceToServerForJPush(PhoneClient phoneClient) {

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2;
        try {
            jsonObject.put("app_id", phoneClient.getAppID());
            jsonObject.put("phone_type", phoneClient.getPhoneType());
            jsonObject.put("appkey", phoneClient.getAPIKey());
            jsonObject.put("appname", phoneClient.getAppName());
            jsonObject.put("clientid", phoneClient.getClientID());

            // 客户端安卓系统版本
            jsonObject.put("", phoneClient.getSystemVersion());
            jsonObject.put("sound_file", phoneClient.getSoundFile());
            jsonObject.put("env", phoneClient.getEnv());

            jsonObject.put("login", phoneClient.getAppMode());
            jsonObject.put("third_push_type", phoneClient.getThirdPushType());// 品牌推送通道厂商
            jsonObject.put("third_push_client_id", phoneClient.getThirdPushClientID());// 品牌推送token
            jsonObject.put("enable", phoneClient.isRecvMsg() ? 1 : 0);
            jsonObject.put("sound", phoneClient.isSound() ? 1 : 0);
            jsonObject.put("vibrate", phoneClient.isVibrate() ? 1 : 0);

            jsonObject.put("", TextUtils.isEmpty(phoneClient.getLanguage()) ? "" : phoneClient.getLanguage());
        } catch (JSONException e) {
            LogUtils.e("PushMessageUtils", "registerDeviceToServerForJPush exception: " + e.toString());
        }

        String strJson = jsonObject.toString();
        LogUtils.i("PushMessageUtils", "registerDeviceToServerForJPush Params: " + strJson);
        strJson = NVCryptor.Encode2(strJson);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("param", strJson);
        params.put("type", "1");

        String responseResult = null;
        if (!GlobalConfiguration.sIsAssignPushHost) {
            // Same server loop as the other registrations: indices 0 to 3, HTTPS only for
            // _strAlarmServerRecv3, stopping at the first non-empty reply.
            for (int index = 0; index < SERVER_INDEX_COUNT + 1; index++) {
                String strDomain = getPushServerByIndex(index);
                LogUtils.i("PushMessageUtils", "registerDeviceToServerForJPush Server:" + strDomain + _nAlarmPort_http + JSP_SERVER_REGIST_CLIENT_JPUSH);
                if (strDomain.equals(_strAlarmServerRecv3)) {
                    responseResult = HttpUtils.submitPostDataHttps(strDomain, _nAlarmPort_https, JSP_SERVER_REGIST_CLIENT_JPUSH, params);
                } else {
                    responseResult = HttpUtils.submitPostData(strDomain, _nAlarmPort_http, JSP_SERVER_REGIST_CLIENT_JPUSH, params);
                }
                if (responseResult == null || responseResult.length() <= 0)
                    continue;
                break;
            }
        } else {
            responseResult = HttpUtils.submitPostDataHttps(GlobalConfiguration.sAssignPushIp, GlobalConfiguration.sAssignPushPort, JSP_SERVER_REGIST_CLIENT_JPUSH, params);
        }

        // A positive result gives PUSH_RESULT_SUCCEED; an unreadable reply or no reply gives
        // PUSH_RESULT_FAIL_CONNECT_FAIL.
        if (responseResult != null && responseResult.length() > 0) {
            try {
                jsonObject2 = new JSONObject(responseResult);
                int result = jsonObject2.getInt("result");
                return result > 0 ? PUSH_RESULT_SUCCEED : PUSH_RESULT_FAIL;
            } catch (Exception e) {
                e.printStackTrace();
                return PUSH_RESULT_FAIL_CONNECT_FAIL;
            }
        }
        return PUSH_RESULT_FAIL_CONNECT_FAIL;
    }

    /**
     * 极光服务注册v2接口
     *
     * @param client
     * @return
     */
    public static int registerDeviceToServerForJPushV2(PhoneClient client) {
        LogUtils.d("PushMessageUtils", "registerDeviceToServerForJPushV2() called with: client = [" + client + "]");

        // A null client returns PUSH_RESULT_FAIL_CONNECT_FAIL at once, without a request.
        if (client == null) {
            return PUSH_RESULT_FAIL_CONNECT_FAIL;
        }

        // A one-element array lets the anonymous callback write the outcome that this thread reads
        // after waitLock. It starts at PUSH_RESULT_FAIL_CONNECT_FAIL, which is what a timeout,
        // failure or unreadable reply returns.
        final int[] result = {PUSH_RESULT_FAIL_CONNECT_FAIL};
        LockObj lockObj = new LockObj();

        // The signed text covers appkey, appname, clientid and phone_type plus a fixed suffix.
        // Those four body values must match it.
        String _strSign = "" + client.getAPIKey() + "&appname=" + client.getAppName() + "&clientid="
                + client.getClientID() + "&phone_type=" + client.getPhoneType() + "SERVICE_SIGN_SALT_PLACEHOLDER";

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_id", client.getAppID());
            jsonObject.put("phone_type", client.getPhoneType());
            jsonObject.put("appkey", client.getAPIKey());
            jsonObject.put("appname", client.getAppName());
            jsonObject.put("clientid", client.getClientID());

            // 客户端安卓系统版本
            jsonObject.put("", client.getSystemVersion());
            jsonObject.put("env", client.getEnv());

            jsonObject.put("login", client.getAppMode());
            // The manufacturer push fields are sent only when sIsSupportManufacturerPush is set;
            // otherwise the server receives neither key.
            if (GlobalConfiguration.sIsSupportManufacturerPush) {
                jsonObject.put("third_push_type", client.getThirdPushType());// 品牌推送通道厂商
                jsonObject.put("third_push_client_id", client.getThirdPushClientID());// 品牌推送token
            }
            jsonObject.put("enable", client.isRecvMsg() ? 1 : 0);
            jsonObject.put("sound", client.isSound() ? 1 : 0);
            jsonObject.put("vibrate", client.isVibrate() ? 1 : 0);
            jsonObject.put("sound_file", client.getSoundFile());
            jsonObject.put("", client.getLanguage() != null ? client.getLanguage() : "");
            jsonObject.put("notification_type", 1);
            //应用程序版本
            jsonObject.put("version_code", client.getVersionCode());
            //请求签名
            jsonObject.put("sign", GlobalDefines.md5(_strSign));

            jsonObject.put("uid", client.getAccountUserID());
            jsonObject.put("", client.getnAchVer());
        } catch (JSONException e) {
            e.printStackTrace();
            // A failed body build returns PUSH_RESULT_PARAM_ERR before any request or wait.
            return PUSH_RESULT_PARAM_ERR;
        }

        LogUtils.d("PushMessageUtils", "registerDeviceToServerForJPushV2: jsonObject=[" + jsonObject + "]");

        // Code 2000 sets PUSH_RESULT_SUCCEED and any other code PUSH_RESULT_FAIL. A parse error,
        // null body, network failure or non-2xx status leaves PUSH_RESULT_FAIL_CONNECT_FAIL. The
        // isUnlock checks keep the failure branches from releasing a lock that is already open.
        Callback responseCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("PushMessageUtils", "registerDeviceToServerForJPushV2-onFailure() called with: call = [" + call + "" + e + "]");
                if (!lockObj.isUnlock()) {
                    String betaSmallVersion = GlobalConfiguration.sBetaSmallVersion;
                    lockObj.notifyUnlock();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String strBody = null;
                    if (response.body() != null) {
                        strBody = response.body().string();
                    }
                    LogUtils.d("PushMessageUtils", "registerDeviceToServerForJPushV2-onResponse: strBody=" + strBody);

                    if (strBody != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(strBody);
                            int code = jsonObject.getInt("code");
                            if (code == 2000) {
                                result[0] = PUSH_RESULT_SUCCEED;
                            } else {
                                result[0] = PUSH_RESULT_FAIL;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    lockObj.notifyUnlock();
                } else {
                    response.close();
                    if (!lockObj.isUnlock()) {
                        String betaSmallVersion = GlobalConfiguration.sBetaSmallVersion;
                        lockObj.notifyUnlock();
                    }
                }
            }
        };
        // An assigned IoT push host wins, then a dynamically assigned one, then
        // _strAlarmServerRecv4. A port of 0 or below falls back to _nAlarmPort_https.
        if (GlobalConfiguration.sIsAssignIoTPushHost) {
            OkHttpUtils.doPostRequestWithoutHost("https://" + GlobalConfiguration.sAssignIoTPushIp + ":" +
                            (GlobalConfiguration.sAssignIoTPushPort <= 0 ? _nAlarmPort_https : GlobalConfiguration.sAssignIoTPushPort) + JSP_SERVER_REGIST_CLIENT_JPUSH_V2
                    , null, jsonObject, "REGISTER_DEVICE_TO_SERVER_FOR_JPUSH_V2", responseCallback);
        } else if (GlobalConfiguration.sIsDynamicAssignIoTPushHost) {
            OkHttpUtils.doPostRequestWithoutHost("https://" + GlobalConfiguration.sDynamicAssignIoTPushIp + ":" +
                            (GlobalConfiguration.sDynamicAssignIoTPushPort <= 0 ? _nAlarmPort_https : GlobalConfiguration.sDynamicAssignIoTPushPort) + JSP_SERVER_REGIST_CLIENT_JPUSH_V2
                    , null, jsonObject, "REGISTER_DEVICE_TO_SERVER_FOR_JPUSH_V2", responseCallback);
        } else {
            OkHttpUtils.doPostRequestWithoutHost("https://"+_strAlarmServerRecv4+":" + _nAlarmPort_https + JSP_SERVER_REGIST_CLIENT_JPUSH_V2
                    , null, jsonObject, "REGISTER_DEVICE_TO_SERVER_FOR_JPUSH_V2", responseCallback);
        }
        // Blocks this thread until the callback releases the lock or the 60 * 1000 timeout passes;
        // after a timeout the method returns PUSH_RESULT_FAIL_CONNECT_FAIL even if a late reply
        // arrives.
        lockObj.waitLock(60 * 1000);
        return result[0];
    }

    /**
     * Blocking form-post registration with its own field names: client_id, recv_msg_pri, and the
     * phone number, channel and user IDs. It shares the server loop and result mapping of the
     * other registrations.
     */
    public static int registerDeviceToServerForXinGe(PhoneClient phoneClient) {

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2;
        try {
            jsonObject.put("client_id", phoneClient.getClientID());
            jsonObject.put("phone_type", phoneClient.getPhoneType());
            jsonObject.put("phone_num", phoneClient.getPhoneNum());
            jsonObject.put("apikey", phoneClient.getAPIKey());
            jsonObject.put("appname", phoneClient.getAppName());
            jsonObject.put("channel_id", phoneClient.getChannelID());
            jsonObject.put("user_id", phoneClient.getUserID());
            jsonObject.put("sound_file", phoneClient.getSoundFile());
            jsonObject.put("env", phoneClient.getEnv());

            if (phoneClient.isRecvMsg()) {
                jsonObject.put("recv_msg_pri", 1);
            } else {
                jsonObject.put("recv_msg_pri", 0);
            }

            if (phoneClient.isSound()) {
                jsonObject.put("sound", 1);
            } else {
                jsonObject.put("sound", 0);
            }

            if (phoneClient.isVibrate()) {
                jsonObject.put("vibrate", 1);
            } else {
                jsonObject.put("vibrate", 0);
            }

            if (phoneClient.getLanguage() != null) {
                jsonObject.put("", phoneClient.getLanguage());
            } else {
                jsonObject.put("", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String strJson = jsonObject.toString();
        LogUtils.i("PushTest", "" + strJson);
        strJson = NVCryptor.Encode2(strJson);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("param", strJson);
        params.put("type", "1");

        String responseResult = null;
        // Tries indices 0 to 3 in order, using HTTPS only for _strAlarmServerRecv3, until a
        // non-empty reply arrives; an assigned push host gets one HTTPS attempt.
        if (!GlobalConfiguration.sIsAssignPushHost) {
            for (int index = 0; index < SERVER_INDEX_COUNT + 1; index++) {
                String strDomain = getPushServerByIndex(index);
                if (strDomain.equals(_strAlarmServerRecv3)) {
                    responseResult = HttpUtils.submitPostDataHttps(strDomain, _nAlarmPort_https, JSP_SERVER_REGIST_CLIENT_XINGE, params);
                } else {
                    responseResult = HttpUtils.submitPostData(strDomain, _nAlarmPort_http, JSP_SERVER_REGIST_CLIENT_XINGE, params);
                }
                if (responseResult == null || responseResult.length() <= 0)
                    continue;
                break;
            }
        } else {
            responseResult = HttpUtils.submitPostDataHttps(GlobalConfiguration.sAssignPushIp, GlobalConfiguration.sAssignPushPort, JSP_SERVER_REGIST_CLIENT_XINGE, params);
        }

        // A positive result gives PUSH_RESULT_SUCCEED and any other number PUSH_RESULT_FAIL;
        // unparsable or missing replies give PUSH_RESULT_FAIL_CONNECT_FAIL.
        if (responseResult != null && responseResult.length() > 0) {
            try {
                jsonObject2 = new JSONObject(responseResult);
                int result = jsonObject2.getInt("result");
                return result > 0 ? PUSH_RESULT_SUCCEED : PUSH_RESULT_FAIL;
            } catch (Exception e) {
                e.printStackTrace();
                return PUSH_RESULT_FAIL_CONNECT_FAIL;
            }
        }
        return PUSH_RESULT_FAIL_CONNECT_FAIL;
    }

    /**
     * Blocking upload of the devices that should receive pushes for this client ID. The list is
     * walked from the last element to the first, so dev_list holds the kept devices in reverse
     * order.
     */
    public static int setClientWithDeviceParamForGeTui(String strClientID, ArrayList<DeviceInfo> deviceList) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2;
        try {
            jsonObject.put("clientid", strClientID);
            JSONArray jsArray = new JSONArray();
            if (deviceList != null && deviceList.size() > 0) {
                for (int i = deviceList.size() - 1; i >= 0; i--) {
                    DeviceInfo deviceInfo = deviceList.get(i);

                    // Skipped entries: null devices, IDs of 0 or below, shared devices, LAN pass
                    // mode, and the two IoT LAN save types. Only the remaining devices are
                    // reported.
                    if (deviceInfo == null || deviceInfo.getnDevID() <= 0 ||
                            deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE
                            || deviceInfo.isLanPassMode()
                            || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                            || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                        continue;
                    }

                    JSONObject devJson = new JSONObject();
                    devJson.put("dev_id", deviceInfo.getnDevID());

                    String userName = deviceInfo.getStrUsername();
                    if (userName != null && userName.length() > 0)
                        devJson.put("username", userName);
                    else
                        devJson.put("username", "");


                    // The password is sent as the MD5 of the transformed device password, or as an
                    // empty string when the hash comes back null or empty.
                    String pwd = GlobalDefines.md5(GlobalDefines.changeDevPwd(deviceInfo.getStrPassword()));
                    if (pwd != null && pwd.length() > 0)
                        devJson.put("password", pwd);
                    else
                        devJson.put("password", "");

                    if (deviceInfo.isRecvMsg())
                        devJson.put("recv_msg_pri", 1);
                    else
                        devJson.put("recv_msg_pri", 0);


                    // service is 1 for any positive product ID and 0 otherwise.
                    if (deviceInfo.getProductID() > 0)
                        devJson.put("service", 1);
                    else
                        devJson.put("service", 0);

                    // A device whose name is just its ID in decimal, for example ID 12345 named
                    // "12345", is sent with an empty alias.
                    if (deviceInfo.getStrName().equals(String.valueOf(deviceInfo.getnDevID()))) {
                        devJson.put("alias", "");
                    } else {
                        devJson.put("alias", deviceInfo.getStrName());
                    }
                    jsArray.put(devJson);
                }
            }
            jsonObject.put("dev_list", jsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String strJson = jsonObject.toString();
        LogUtils.i("PushTest", "个推提交设列表Params：" + strJson);
        strJson = NVCryptor.Encode2(strJson);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("param", strJson);
        params.put("type", "1");

        String responseResult = null;
        // Same four-server loop as the registrations, stopping at the first non-empty reply, or
        // one HTTPS attempt on an assigned push host.
        if (!GlobalConfiguration.sIsAssignPushHost) {
            for (int index = 0; index < SERVER_INDEX_COUNT + 1; index++) {
                String strDomain = getPushServerByIndex(index);
                if (strDomain.equals(_strAlarmServerRecv3)) {
                    responseResult = HttpUtils.submitPostDataHttps(strDomain, _nAlarmPort_https, JSP_SERVER_SET_DEVICE_ARRAY_ALARM_GETUI, params);
                } else {
                    responseResult = HttpUtils.submitPostData(strDomain, _nAlarmPort_http, JSP_SERVER_SET_DEVICE_ARRAY_ALARM_GETUI, params);
                }
                if (responseResult == null || responseResult.length() <= 0)
                    continue;
                break;
            }
        } else {
            responseResult = HttpUtils.submitPostDataHttps(GlobalConfiguration.sAssignPushIp, GlobalConfiguration.sAssignPushPort, JSP_SERVER_SET_DEVICE_ARRAY_ALARM_GETUI, params);
        }

        // A positive result gives PUSH_RESULT_SUCCEED, and any other number PUSH_RESULT_FAIL. A
        // parse failure or no reply gives PUSH_RESULT_FAIL_CONNECT_FAIL.
        if (responseResult != null && responseResult.length() > 0) {
            try {
                jsonObject2 = new JSONObject(responseResult);
                int result = jsonObject2.getInt("result");
                return result > 0 ? PUSH_RESULT_SUCCEED : PUSH_RESULT_FAIL;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return PUSH_RESULT_FAIL_CONNECT_FAIL;
        }
        return PUSH_RESULT_FAIL_CONNECT_FAIL;
    }

    /**
     * Same skip rules and reverse order as the GeTui device list, but without an alias field.
     */
    public static int setClientWithDeviceParamForJPush(String strClientID, ArrayList<DeviceInfo> deviceList) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2;
        try {
            jsonObject.put("clientid", strClientID);
            JSONArray jsArray = new JSONArray();
            if (deviceList != null && deviceList.size() > 0) {
                for (int i = deviceList.size() - 1; i >= 0; i--) {
                    DeviceInfo deviceInfo = deviceList.get(i);

                    if (deviceInfo == null || deviceInfo.getnDevID() <= 0 ||
                            deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE
                            || deviceInfo.isLanPassMode()
                            || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                            || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                        continue;
                    }

                    JSONObject devJson = new JSONObject();
                    devJson.put("dev_id", deviceInfo.getnDevID());

                    String userName = deviceInfo.getStrUsername();
                    if (userName != null && userName.length() > 0) {
                        devJson.put("username", userName);
                    } else {
                        devJson.put("username", "");
                    }
                    String pwd = GlobalDefines.md5(GlobalDefines.changeDevPwd(deviceInfo.getStrPassword()));
                    if (pwd != null && pwd.length() > 0) {
                        devJson.put("password", pwd);
                    } else {
                        devJson.put("password", "");
                    }
                    devJson.put("recv_msg_pri", deviceInfo.isRecvMsg() ? 1 : 0);
                    //极光不需要传客户端别名

                    devJson.put("service", deviceInfo.getProductID() > 0 ? 1 : 0);
                    jsArray.put(devJson);
                    // Logs the whole array built so far on each pass, so the log grows with every
                    // kept device.
                    LogUtils.i("PushMessageUtils", "jsArray: " + jsArray.toString());
                }
            }

            jsonObject.put("dev_list", jsArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        String strJson = jsonObject.toString();
        LogUtils.i("PushMessageUtils", "setClientWithDeviceParamForJPush Params：" + strJson);
        strJson = NVCryptor.Encode2(strJson);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("param", strJson);
        params.put("type", "1");

        String responseResult = null;
        // Same server loop and assigned-host rule as the other form-posted uploads.
        if (!GlobalConfiguration.sIsAssignPushHost) {
            for (int index = 0; index < SERVER_INDEX_COUNT + 1; index++) {
                String strDomain = getPushServerByIndex(index);
                if (strDomain.equals(_strAlarmServerRecv3)) {
                    responseResult = HttpUtils.submitPostDataHttps(strDomain, _nAlarmPort_https, JSP_SERVER_SET_DEVICE_ARRAY_ALARM_JPUSH, params);
                } else {
                    responseResult = HttpUtils.submitPostData(strDomain, _nAlarmPort_http, JSP_SERVER_SET_DEVICE_ARRAY_ALARM_JPUSH, params);
                }
                if (responseResult == null || responseResult.length() <= 0)
                    continue;
                break;
            }
        } else {
            responseResult = HttpUtils.submitPostDataHttps(GlobalConfiguration.sAssignPushIp, GlobalConfiguration.sAssignPushPort, JSP_SERVER_SET_DEVICE_ARRAY_ALARM_JPUSH, params);
        }

        // Result mapping matches the other form-posted uploads: positive is success, anything
        // unreadable is a connect failure.
        if (responseResult != null && responseResult.length() > 0) {
            try {
                jsonObject2 = new JSONObject(responseResult);
                int result = jsonObject2.getInt("result");
                return result > 0 ? PUSH_RESULT_SUCCEED : PUSH_RESULT_FAIL;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return PUSH_RESULT_FAIL_CONNECT_FAIL;
        }
        return PUSH_RESULT_FAIL_CONNECT_FAIL;
    }

    /**
     * Signed JSON version of the device-list upload that blocks on a LockObj like
     * registerDeviceToServerForJPushV2. Its skip rule does not exclude shared devices, unlike the
     * form-posted variants, so shared devices are included.
     */
    public static int setClientWithDeviceParamForJPushV2(String strClientID, String accountToken, int uid, ArrayList<DeviceInfo> deviceList) {
        LogUtils.d("PushMessageUtils", "setClientWithDeviceParamForJPushV2() called with: strClientID = [" + strClientID + "], accountToken = [" + accountToken + "], uid = [" + uid + "], deviceList = [" + deviceList + "]");

        // Written by the callback and read after waitLock; stays PUSH_RESULT_FAIL_CONNECT_FAIL on
        // timeout, network failure, non-2xx or an unreadable body.
        final int[] result = {PUSH_RESULT_FAIL_CONNECT_FAIL};
        LockObj lockObj = new LockObj();

        // The signed text covers clientid, token and uid plus a fixed suffix. The device list is
        // not part of it, but those three body values must match.
        String _strSign = "clientid=" + strClientID + "&token=" + accountToken + "&uid=" + uid + "SERVICE_SIGN_SALT_PLACEHOLDER";

        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsArray = new JSONArray();
            if (deviceList != null && deviceList.size() > 0) {
                for (int i = deviceList.size() - 1; i >= 0; i--) {
                    DeviceInfo deviceInfo = deviceList.get(i);

                    if (deviceInfo == null || deviceInfo.getnDevID() <= 0 ||
                            deviceInfo.isLanPassMode()
                            || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                            || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                        continue;
                    }

                    JSONObject devJson = new JSONObject();
                    devJson.put("dev_id", deviceInfo.getnDevID());
                    devJson.put("alias", deviceInfo.getStrName());

                    // New-platform devices are sent with dev_type 1 and no credentials. Older ones
                    // are sent with dev_type 0 plus the username and the MD5 of the transformed
                    // password.
                    if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        devJson.put("dev_type", 1);
                    } else {
                        devJson.put("dev_type", 0);

                        String userName = deviceInfo.getStrUsername();
                        if (userName != null && userName.length() > 0) {
                            devJson.put("username", userName);
                        } else {
                            devJson.put("username", "");
                        }
                        String pwd = GlobalDefines.md5(GlobalDefines.changeDevPwd(deviceInfo.getStrPassword()));
                        if (pwd != null && pwd.length() > 0)
                            devJson.put("password", pwd);
                        else
                            devJson.put("password", "");
                    }

                    devJson.put("recv_msg_pri", deviceInfo.isRecvMsg() ? 1 : 0);
                    devJson.put("service", deviceInfo.getProductID() > 0 ? 1 : 0);
                    jsArray.put(devJson);
                }
            }
            jsonObject.put("clientid", strClientID);
            jsonObject.put("token", accountToken);
            jsonObject.put("uid", uid);
            jsonObject.put("dev_list", jsArray);
            jsonObject.put("sign", GlobalDefines.md5(_strSign));
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON build failure returns PUSH_RESULT_PARAM_ERR before anything is sent or
            // awaited.
            return PUSH_RESULT_PARAM_ERR;
        }
        LogUtils.d("PushMessageUtils", "setClientWithDeviceParamForJPushV2: jsonObject=[" + jsonObject + "]");

        // Code 2000 sets success and any other code failure. Failures and non-2xx replies release
        // the lock once, guarded by isUnlock, leaving the initial PUSH_RESULT_FAIL_CONNECT_FAIL.
        Callback responseCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("PushMessageUtils", "setClientWithDeviceParamForJPushV2-onFailure() called with: call = [" + call + "" + e + "]");
                if (!lockObj.isUnlock()) {
                    String betaSmallVersion = GlobalConfiguration.sBetaSmallVersion;
                    lockObj.notifyUnlock();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String strBody = null;
                    if (response.body() != null) {
                        strBody = response.body().string();
                    }
                    LogUtils.d("PushMessageUtils", "setClientWithDeviceParamForJPushV2-onResponse: strBody=" + strBody);

                    if (strBody != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(strBody);
                            int code = jsonObject.getInt("code");
                            if (code == 2000) {
                                result[0] = PUSH_RESULT_SUCCEED;
                            } else {
                                result[0] = PUSH_RESULT_FAIL;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    lockObj.notifyUnlock();
                } else {
                    response.close();
                    if (!lockObj.isUnlock()) {
                        String betaSmallVersion = GlobalConfiguration.sBetaSmallVersion;
                        lockObj.notifyUnlock();
                    }
                }
            }
        };
        // Host order matches registerDeviceToServerForJPushV2: assigned IoT push host, then the
        // dynamic one, then _strAlarmServerRecv4, with _nAlarmPort_https when the port is 0 or
        // below.
        if (GlobalConfiguration.sIsAssignIoTPushHost) {
            OkHttpUtils.doPostRequestWithoutHost("https://" + GlobalConfiguration.sAssignIoTPushIp + ":" +
                            (GlobalConfiguration.sAssignIoTPushPort <= 0 ? _nAlarmPort_https : GlobalConfiguration.sAssignIoTPushPort) + JSP_SERVER_SET_DEVICE_ARRAY_ALARM_JPUSH_V2
                    , null, jsonObject, "SET_CLIENT_WITH_DEVICE_PARAM_FOR_JPUSH_V2", responseCallback);
        } else if (GlobalConfiguration.sIsDynamicAssignIoTPushHost) {
            OkHttpUtils.doPostRequestWithoutHost("https://" + GlobalConfiguration.sDynamicAssignIoTPushIp + ":" +
                            (GlobalConfiguration.sDynamicAssignIoTPushPort <= 0 ? _nAlarmPort_https : GlobalConfiguration.sDynamicAssignIoTPushPort) + JSP_SERVER_SET_DEVICE_ARRAY_ALARM_JPUSH_V2
                    , null, jsonObject, "SET_CLIENT_WITH_DEVICE_PARAM_FOR_JPUSH_V2", responseCallback);
        } else {
            OkHttpUtils.doPostRequestWithoutHost("https://"+_strAlarmServerRecv4+":" + _nAlarmPort_https + JSP_SERVER_SET_DEVICE_ARRAY_ALARM_JPUSH_V2
                    , null, jsonObject, "SET_CLIENT_WITH_DEVICE_PARAM_FOR_JPUSH_V2", responseCallback);
        }
        // Blocks until the callback unlocks or the timeout passes, then returns whatever the
        // callback stored by then.
        lockObj.waitLock(60 * 1000);
        return result[0];
    }

    /**
     * Same skip rules and reverse order as the GeTui device list, with the client ID sent under
     * client_id and no alias field.
     */
    public static int setClientWithDeviceParamForXinGe(String strClientID, ArrayList<DeviceInfo> deviceList) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2;
        try {
            jsonObject.put("client_id", strClientID);
            JSONArray jsArray = new JSONArray();
            if (deviceList != null && deviceList.size() > 0) {
                for (int i = deviceList.size() - 1; i >= 0; i--) {
                    DeviceInfo deviceInfo = deviceList.get(i);

                    if (deviceInfo == null || deviceInfo.getnDevID() <= 0 ||
                            deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE
                            || deviceInfo.isLanPassMode()
                            || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                            || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                        continue;
                    }

                    JSONObject devJson = new JSONObject();
                    devJson.put("dev_id", deviceInfo.getnDevID());

                    String userName = deviceInfo.getStrUsername();
                    if (userName != null && userName.length() > 0)
                        devJson.put("username", userName);
                    else
                        devJson.put("username", "");


                    String pwd = GlobalDefines.md5(GlobalDefines.changeDevPwd(deviceInfo.getStrPassword()));
                    if (pwd != null && pwd.length() > 0)
                        devJson.put("password", pwd);
                    else
                        devJson.put("password", "");

                    if (deviceInfo.getProductID() > 0)
                        devJson.put("service", 1);
                    else
                        devJson.put("service", 0);

                    if (deviceInfo.isRecvMsg())
                        devJson.put("recv_msg_pri", 1);
                    else
                        devJson.put("recv_msg_pri", 0);


                    jsArray.put(devJson);
                }
            }
            jsonObject.put("dev_list", jsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String strJson = jsonObject.toString();
        LogUtils.i("PushTest", "" + strJson);
        strJson = NVCryptor.Encode2(strJson);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("param", strJson);
        params.put("type", "1");

        String responseResult = null;
        // Tries indices 0 to 3, with HTTPS only for _strAlarmServerRecv3, and stops at the first
        // non-empty reply; an assigned push host gets one HTTPS attempt.
        if (!GlobalConfiguration.sIsAssignPushHost) {
            for (int index = 0; index < SERVER_INDEX_COUNT + 1; index++) {
                String strDomain = getPushServerByIndex(index);

                if (strDomain.equals(_strAlarmServerRecv3)) {
                    responseResult = HttpUtils.submitPostDataHttps(strDomain, _nAlarmPort_https, JSP_SERVER_SET_DEVICE_ARRAY_ALARM_XINGE, params);
                } else {
                    responseResult = HttpUtils.submitPostData(strDomain, _nAlarmPort_http, JSP_SERVER_SET_DEVICE_ARRAY_ALARM_XINGE, params);
                }
                if (responseResult == null || responseResult.length() <= 0)
                    continue;
                break;
            }
        } else {
            responseResult = HttpUtils.submitPostDataHttps(GlobalConfiguration.sAssignPushIp, GlobalConfiguration.sAssignPushPort, JSP_SERVER_SET_DEVICE_ARRAY_ALARM_XINGE, params);
        }

        // A positive result gives PUSH_RESULT_SUCCEED, any other number PUSH_RESULT_FAIL, and an
        // unparsable or missing reply PUSH_RESULT_FAIL_CONNECT_FAIL.
        if (responseResult != null && responseResult.length() > 0) {
            try {
                jsonObject2 = new JSONObject(responseResult);
                int result = jsonObject2.getInt("result");
                return result > 0 ? PUSH_RESULT_SUCCEED : PUSH_RESULT_FAIL;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return PUSH_RESULT_FAIL_CONNECT_FAIL;
        }
        return PUSH_RESULT_FAIL_CONNECT_FAIL;
    }

}
