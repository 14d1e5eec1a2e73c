/*
 * Collects app and SDK analytics events, turns each batch into a JSON request, gzips it and posts
 * it through OkHttpUtil.eventReport. The server's "code" field decides the outcome: 3000 counts as
 * success and any other value counts as failure. Reward-ad and banner reports each build a
 * one-event request and send it on their own thread, with a retry budget the caller chooses.
 * Login/preview and verify-code events go into a shared queue that a single flusher thread drains
 * every 30 seconds, re-queuing any batch that fails. Add-device events use a second queue with its
 * own sender thread and a shared retry counter. Login/preview events only count while their ectx
 * matches the context opened by clickDevLogin.
 */
package com.ralnoto.v380pro.utils.eventReport;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.EventEnterPreview;
import com.ralnoto.sdk.objects.EventInfo;
import com.ralnoto.sdk.objects.EventLoginCancel;
import com.ralnoto.sdk.objects.EventLoginClick;
import com.ralnoto.sdk.objects.EventLoginReq;
import com.ralnoto.sdk.objects.EventLoginRes;
import com.ralnoto.sdk.objects.EventPreviewRender;
import com.ralnoto.sdk.objects.EventPreviewReq;
import com.ralnoto.sdk.objects.EventPreviewRes;
import com.ralnoto.sdk.tools.EventManager;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.activities.ActivityManager;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A process-wide singleton. Its state, the queues, flags and login/preview counters, is shared by
 * caller threads, sender threads and OkHttp callback threads, so each queue is only touched under
 * its own lock object.
 */
public class EventReportManager {
    private static final String TAG = "EventReportManager";

    /**
     * Sent as "mod" in every request this class builds.
     */
    public static final String MOD = "android";
    /**
     * Values of the "dnet" field: a device whose event has is4g set reports 1, every other device
     * reports 0.
     */
    public static final int DEVICE_TYPE_WIFI = 0;
    public static final int DEVICE_TYPE_4G = 1;
    /**
     * Values of the "lconn" field: events with isLan set report 0 (LAN), the rest report 1 (WAN).
     */
    public final static int UCONNECT_LAN = 0;
    public final static int UCONNECT_WAN = 1;
    /**
     * Values of the "dplt" field: events with isIoT set map to PLATFORM_NEW (0), the rest map to
     * PLATFORM_OLD (1).
     */
    public final static int PLATFORM_NEW = 0;
    public final static int PLATFORM_OLD = 1;
    /**
     * Values for the eventType argument of uploadBannerAdStatus, matching its parameter doc.
     */
    public final static int BANNER_EXPOSURE = 1;
    public final static int BANNER_CLICK = 2;
    /**
     * Values for the bannerScene argument of uploadBannerAdStatus, matching its parameter doc.
     */
    public final static int BANNER_LIST = 1;
    public final static int BANNER_ME = 2;

    /**
     * Values of the "unet" field, which records the phone's own network type (Wi-Fi or mobile).
     */
    public static final int UNET_WIFI = 0;
    public static final int UNET_MOBILE = 1;

    /**
     * Bits of the "uconn" field that getConn ORs together. INTERNATIONAL (1) and P2P (2) can both
     * be set, which gives 3.
     */
    public static final int UCONN_ORDINARY = 0;
    public static final int UCONN_INTERNATIONAL = 1;
    public static final int UCONN_P2P = 2;

    /**
     * Values of the "atype" field, chosen by GlobalDefines.isDomesticAccount().
     */
    public static final String ATYPE_DOMESTIC = "domestic";
    public static final String ATYPE_OVERSEA = "oversea";

    /**
     * Declared volatile so that the double-checked locking in getInstance never hands another
     * thread a partly constructed instance.
     */
    private volatile static EventReportManager mInstance;

    /**
     * name() of the chosen constant is sent as "stype" in the reward-ad report.
     */
    public enum ServiceType {
        PreRecord, ThreeDayFree
    }

    /**
     * name() of the chosen constant is sent as "cpage" in the reward-ad report.
     */
    public enum CurrentPage {
        Alarm_Event, Cloud_Replay
    }

    /**
     * name() of the chosen constant is sent as "status" in the reward-ad report.
     */
    public enum RewardAdStatus {
        Finish, Exit, Show_Error, Count_Limit
    }

    /**
     * Only getInstance calls this, so the SDK EventManager callback is registered exactly once. It
     * routes the SDK's login and preview notifications into the matching report methods below. The
     * login response goes to devLoginRes, which records event code EVT_DEV_LOGIN_RESULT.
     */
    private EventReportManager() {
        EventManager.getInstance().setEventCallBack(new EventManager.EventCallBack() {

            @Override
            public void onDevLoginReq(EventLoginReq loginReq) {
                devLoginReq(loginReq);
            }

            @Override
            public void onDevLoginRes(EventLoginRes loginRes) {
                devLoginRes(loginRes);
            }

            @Override
            public void onDevPreviewReq(EventPreviewReq previewReq) {
                devPreviewReq(previewReq);
            }

            @Override
            public void onDevPreviewRes(EventPreviewRes previewRes) {
                devPreviewRes(previewRes);
            }
        });
    }

    /**
     * Double-checked locking. The unsynchronized first check skips the lock once the instance
     * exists. The second check inside the lock stops two threads that raced past the first check
     * from building two instances, which would register the SDK callback twice.
     */
    public static EventReportManager getInstance() {
        if (null == mInstance) {
            synchronized (EventReportManager.class) {
                if (null == mInstance) {
                    mInstance = new EventReportManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Sets the cached network type. Login/preview events read it, and getUNet falls back to it
     * when it gets no Context.
     */
    public void setNetType(boolean isWifi) {
        m_unet = isWifi ? UNET_WIFI : UNET_MOBILE;
    }

    /**
     * Sends one reward-ad status event immediately, outside the queues, and retries it up to
     * retransmissionCount times. Every failure path uses one retry: a transport error, a non-2xx
     * status, a missing body, or a "code" other than 3000. For example, with retransmissionCount
     * 1, the first failure sends once more and a second failure stops.
     */
    public void uploadRewardAdStatus(Context context, int did, ServiceType type, RewardAdStatus status, CurrentPage cpage, int retransmissionCount) {
        if (!GlobalConfiguration.sIsSupportEventReport) {
            return;
        }
        if (!GlobalConfiguration.sIsSupportEventRewardAdStatus) {
            return;
        }
        LogUtil.d(TAG, "uploadRewardAdStatus 上报激励视频状态 " + status);
        JSONObject requestParam = new JSONObject();
        try {
            // 外层数组
            JSONArray evtsJsonArray = new JSONArray();
            // res的json数据
            JSONObject resJson = new JSONObject();
            // The account type is read when the event is built, not when it is sent.
            String atype = GlobalDefines.isDomesticAccount() ? EventReportManager.ATYPE_DOMESTIC : EventReportManager.ATYPE_OVERSEA;
            resJson.put("atype", atype);
            resJson.put("status", status.name());
            resJson.put("stype", type.name());
            resJson.put("cpage", cpage.name());

            // 主要数据内容
            JSONObject jsonBody = new JSONObject();
            // did goes out as a string, for example 42 becomes "42", in line with the other event
            // builders.
            jsonBody.put("did", String.valueOf(did));
            jsonBody.put("evt", EVT_REWARD_AD_STATUS);
            // ets is the event time in milliseconds and ectx is the same moment in whole seconds.
            // For example, ets 5250 gives ectx 5. This event is not part of a login/preview
            // context.
            jsonBody.put("ets", System.currentTimeMillis());
            jsonBody.put("ectx", (int) (System.currentTimeMillis() / 1000));
            // unet is sampled from the Context now, rather than taken from the cached m_unet.
            int unet = Functions.isNetworkWifi(context) ? EventReportManager.UNET_WIFI : EventReportManager.UNET_MOBILE;
            jsonBody.put("unet", unet);
            int uconn = EventReportManager.UCONN_ORDINARY;
            jsonBody.put("uconn", uconn);
            // eno 0, because this event is not part of a login/preview sequence.
            jsonBody.put("eno", 0);

            // dnet, dplt and lconn are fixed here because the event has no device connection to
            // describe.
            int dnet = EventReportManager.DEVICE_TYPE_WIFI;  // 设备网络类型
            jsonBody.put("dnet", dnet);
            int isIoT = 0;
            jsonBody.put("dplt", isIoT);
            int isLan = 0;
            jsonBody.put("lconn", isLan);
            jsonBody.put("res", resJson);
            evtsJsonArray.put(jsonBody);

            // 整体
            requestParam.put("mod", MOD);
            requestParam.put("app", GlobalDefines.APP_NAME_EVENT_REPORT);
            requestParam.put("uid", String.valueOf(GlobalDefines.sLoginUserId));
            requestParam.put("evts", evtsJsonArray);
            // A fixed version string. The beta override that createEventReportJsonBody applies is
            // not used here.
            requestParam.put("ver", "2.2.92");
        } catch (JSONException e) {
            LogUtil.e(TAG, "uploadRewardAdStatus 参数设置失败");
        }

        LogUtil.d(TAG, "uploadRewardAdStatus 开始上报，失败重试一次" + "   数据json= " + requestParam);
        // Compressed once. The first send and every retry reuse the same bytes.
        final byte[] compressByte = compress(requestParam.toString());
        Callback callback = new Callback() {
            // retry is a field of the callback object. The first send and every resend use this
            // same object, so all of them count down one shared budget.
            int retry = retransmissionCount;

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "uploadRewardAdStatus 上报激励视频状态失败" + " exception = " + e);
                // Post-decrement: the old value is tested and then lowered. With retry 1 the test
                // passes and retry becomes 0, and the next failure tests 0 and stops.
                if (retry-- > 0) {
                    retryOnFail();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.i(TAG, "uploadRewardAdStatus " + " OkHttpUtil.eventReport onResponse");
                if (!response.isSuccessful()) {
                    LogUtil.e(TAG, "uploadRewardAdStatus 上报激励视频状态失败" + " response failed");
                    if (retry-- > 0) {
                        retryOnFail();
                    }
                    // The response is closed on this path because its body is never read. The
                    // other paths consume the body through string().
                    response.close();
                    return;

                }

                String strBody = null;
                if (response.body() != null) {
                    strBody = response.body().string();
                }
                if (strBody == null) {
                    LogUtil.e(TAG, "uploadRewardAdStatus 上报激励视频状态失败" + " response body为空");
                    if (retry-- > 0) {
                        retryOnFail();
                    }
                    return;
                }
                LogUtil.d(TAG, "strBody= " + strBody);
                String msg = null;
                int result = 0;
                try {
                    JSONObject jsonObject = new JSONObject(strBody);
                    // A missing or non-numeric "code" throws before result is set, so result stays
                    // 0 and is treated as a failure. If "code" parses but "msg" is absent, result
                    // keeps its value and msg stays null.
                    result = jsonObject.getInt("code");
                    msg = jsonObject.getString("msg");
                } catch (JSONException e) {

                }
                // 3000 is the only code treated as success. Any other value uses a retry if one is
                // left.
                if (3000 != result) {
                    LogUtil.e(TAG, "uploadRewardAdStatus " + " 上报激励视频状态失败 result fail" + "   msg=" + msg);
                    if (retry-- > 0) {
                        retryOnFail();
                    }
                } else {
                    LogUtil.i(TAG, "uploadRewardAdStatus 上报激励视频状态成功" + " result success " + " result=" + result);
                }
            }

            // Resends the same body and bytes with this callback, so the shared retry counter
            // carries across attempts.
            private void retryOnFail() {
                LogUtil.e(TAG, "等待重传...");
                OkHttpUtil.eventReport(requestParam.toString(), compressByte, this);
            }
        };
        // The first send runs on a new thread named after the id of the calling thread. The method
        // therefore returns before any network work starts.
        new Thread(() -> OkHttpUtil.eventReport(requestParam.toString(), compressByte, callback), "uploadRewardAdStatusThread " + Thread.currentThread().getId()).start();
    }
    /**
     * Event code for reward-ad status reports.
     */
    private final int EVT_REWARD_AD_STATUS = 14000;


    /**
     *
     * @param context
     * @param bannerId bannerId
     * @param eventType 1 曝光事件    2点击事件
     * @param bannerScene  1 人站点 2 个人中心
     * @param retransmissionCount
     */
    public void uploadBannerAdStatus(Context context, int eventType, int bannerId, int bannerScene,  int retransmissionCount) {
        // Sends one banner exposure or click event with its own retry budget, using the same
        // failure rules as uploadRewardAdStatus. After a success it also records a flag in the app
        // SharedPreferences. Note that the argument order is eventType, bannerId, bannerScene.
        if (!GlobalConfiguration.sIsSupportEventReport) {
            return;
        }
        if (!GlobalConfiguration.sIsSupportEventBannerAdStatus) {
            return;
        }
        LogUtil.d(TAG, "uploadBannerAdStatus 上报banner状态 " + "bannerType =" + eventType + ",bannerId =" + bannerId + ",bannerScene = " + bannerScene);
        JSONObject requestParam = new JSONObject();
        try {
            // 外层数组
            JSONArray evtsJsonArray = new JSONArray();
            // res的json数据
            JSONObject resJson = new JSONObject();
            // All three values go out as strings, for example bannerId 12 becomes "12".
            resJson.put("kBannerEventType", String.valueOf(eventType));
            resJson.put("kBannerID", String.valueOf(bannerId));
            resJson.put("kBannerScene", String.valueOf(bannerScene));

            // 主要数据内容
            JSONObject jsonBody = new JSONObject();
            // Banner events have no device, so did is the string "0".
            jsonBody.put("did", "0");
            jsonBody.put("evt", EVT_BANNER_AD_STATUS);
            jsonBody.put("ets", System.currentTimeMillis());
            jsonBody.put("ectx", (int) (System.currentTimeMillis() / 1000));
            int unet = Functions.isNetworkWifi(context) ? EventReportManager.UNET_WIFI : EventReportManager.UNET_MOBILE;
            jsonBody.put("unet", unet);
            int uconn = EventReportManager.UCONN_ORDINARY;
            jsonBody.put("uconn", uconn);
            jsonBody.put("eno", 0);

            int dnet = EventReportManager.DEVICE_TYPE_WIFI;  // 设备网络类型
            jsonBody.put("dnet", dnet);
            int isIoT = 0;
            jsonBody.put("dplt", isIoT);
            int isLan = 0;
            jsonBody.put("lconn", isLan);
            jsonBody.put("res", resJson);
            evtsJsonArray.put(jsonBody);

            // 整体
            requestParam.put("mod", MOD);
            requestParam.put("app", GlobalDefines.APP_NAME_EVENT_REPORT);
            requestParam.put("uid", String.valueOf(GlobalDefines.sLoginUserId));
            requestParam.put("evts", evtsJsonArray);
            requestParam.put("ver", "2.2.92");
        } catch (JSONException e) {
            LogUtil.e(TAG, "uploadBannerAdStatus 参数设置失败");
        }

        // Unlike the reward-ad log, this log shows the actual retry budget.
        LogUtil.d(TAG, "uploadBannerAdStatus 开始上报，失败重试次数 =" + retransmissionCount +",数据json= " + requestParam);
        final byte[] compressByte = compress(requestParam.toString());
        Callback callback = new Callback() {
            // A counter shared by the first send and all resends, because retryOnFail passes this
            // same callback object.
            int retry = retransmissionCount;

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "uploadBannerAdStatus 上报Banner状态失败" + " exception = " + e);
                if (retry-- > 0) {
                    retryOnFail();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.i(TAG, "uploadBannerAdStatus " + " OkHttpUtil.eventReport onResponse");
                if (!response.isSuccessful()) {
                    LogUtil.e(TAG, "uploadBannerAdStatus 上报Banner状态失败" + " response failed");
                    if (retry-- > 0) {
                        retryOnFail();
                    }
                    // Closed here because the body is not read on this path.
                    response.close();
                    return;

                }

                String strBody = null;
                if (response.body() != null) {
                    strBody = response.body().string();
                }
                if (strBody == null) {
                    LogUtil.e(TAG, "uploadBannerAdStatus 上报Banner状态失败" + " response body为空");
                    if (retry-- > 0) {
                        retryOnFail();
                    }
                    return;
                }
                LogUtil.d(TAG, "strBody= " + strBody);
                String msg = null;
                int result = 0;
                try {
                    JSONObject jsonObject = new JSONObject(strBody);
                    // A parse failure leaves result at 0, which the check below reports as a
                    // failure and may retry.
                    result = jsonObject.getInt("code");
                    msg = jsonObject.getString("msg");
                } catch (JSONException e) {

                }
                if (3000 != result) {
                    LogUtil.e(TAG, "uploadBannerAdStatus " + " 上报Banner状态失败 result fail" + "   msg=" + msg + " result =" + result);
                    if (retry-- > 0) {
                        retryOnFail();
                    }
                } else {
                    // On success this stores true under "AD_BANNER_<uid>_<bannerId>_<eventType>".
                    // For example, user 7 clicking banner 12 writes AD_BANNER_7_12_2. The write is
                    // asynchronous because it uses apply().
                    SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(context);
                    sharedPreferences.edit().putBoolean("AD_BANNER_" + GlobalDefines.sLoginUserId + "_"+bannerId + "_" + eventType, true).apply();
                    LogUtil.i(TAG, "uploadBannerAdStatus 上报Banner状态成功" + " result success " + " result=" + result);
                }
            }

            private void retryOnFail() {
                LogUtil.e(TAG, "等待重传...");
                OkHttpUtil.eventReport(requestParam.toString(), compressByte, this);
            }
        };
        // The first send runs on a new thread, so the caller does not wait for the request to be
        // set up.
        new Thread(() -> OkHttpUtil.eventReport(requestParam.toString(), compressByte, callback), "uploadBannerAdStatusThread " + Thread.currentThread().getId()).start();
    }
    /**
     * Event code for banner exposure and click reports.
     */
    private final int EVT_BANNER_AD_STATUS = 15000;

    /**
     * Queue for login/preview and verify-code events. Producers append to it and the flusher in
     * startEventReportThread drains it. It is only accessed while holding mEventInfoListLockObj.
     */
    private List<EventInfo> mEventInfoList = new ArrayList<>();
    private Object mEventInfoListLockObj = new Object();
    /**
     * True while a flusher thread is alive. startEventReportThread tests it so that only one
     * flusher drains the queue at a time.
     */
    private volatile boolean mIsEventReportThreadRunning = false;
    private final int EVT_CLICK_DEV_LOGIN = 10000;    // 点击登录按钮
    private final int EVT_DEV_LOGIN_REQ = 10001;      // 登录请求
    private final int EVT_DEV_LOGIN_RES = 10002;      // 登录应答
    private final int EVT_DEV_LOGIN_RESULT = 10003;      // 登录结果
    private final int EVT_DEV_PREVIEW = 10004;          // 进入视频预览界面
    private final int EVT_DEV_PREVIEW_REQ = 10005;    // 预览连接
    private final int EVT_DEV_PREVIEW_RES = 10006;    // 预览链接结果
    private final int EVT_DEV_PREVIEW_RENDER = 10007;    // 渲染结果
    /**
     * Event code for a tap on "did not receive verify code".
     */
    private final int EVT_CLICK_NOT_RECEIVE_VERIFY_CODE = 12000;

    /**
     * Guards the three login/preview counters below, so the check of an ectx and the increment of
     * eno happen together.
     */
    private Object mLoginPreviewEvtLockObj = new Object();
    /**
     * The current login/preview context, in seconds, taken at the last clickDevLogin. 0 means no
     * flow is open. devLoginCancel and previewRender reset it to 0.
     */
    private int mLoginPreviewECtx = 0;
    /**
     * Sequence number within the current flow. The click is 0 and each later accepted event takes
     * the next number.
     */
    private int mLoginPreviewENo = 0;
    /**
     * Number of login requests in the current flow, sent as "srec".
     */
    private int mLoginPreviewLoginReqCount = 0;
    /**
     * Cached phone network type, set through setNetType and UNET_WIFI until then.
     */
    private int m_unet = UNET_WIFI;

    /**
     * Opens a new login/preview flow. It resets the counters and returns the new ectx, which the
     * caller passes on so that later SDK events carry it. When reporting is off it returns 0, and
     * every later event rejects an ectx of 0.
     */
    public int clickDevLogin(EventLoginClick loginClick) {
        if (!GlobalConfiguration.sIsSupportEventReport || !GlobalConfiguration.sIsSupportEventReportForLoginPreview) {
            return 0;
        }
        LogUtil.d(TAG, "clickDevLogin() called with: loginClick = [" + loginClick + "]");
        int ectx;
        synchronized (mLoginPreviewEvtLockObj) {
            // The ectx is the click time in whole seconds. For example, a click at 1,000,500 ms
            // gives ectx 1000. Two clicks within the same second produce the same value.
            ectx = mLoginPreviewECtx = (int) (System.currentTimeMillis() / 1000);
            mLoginPreviewENo = 0;
            mLoginPreviewLoginReqCount = 0;
        }
        EventInfo info = new EventInfo();
        info.did = loginClick.did;
        info.uid = GlobalDefines.sLoginUserId;
        info.evt = EVT_CLICK_DEV_LOGIN;
        info.ets = System.currentTimeMillis();
        info.ectx = ectx;
        info.unet = m_unet;
        // uconn combines the global connection mode with whether this device has a P2P id.
        info.uconn = getConn(loginClick.p2pId);
        info.eno = 0;
        // is4g maps to dnet 1, otherwise dnet is 0.
        info.dnet = loginClick.is4g ? EventReportManager.DEVICE_TYPE_4G : EventReportManager.DEVICE_TYPE_WIFI;
        info.dplt = loginClick.isIoT ? EventReportManager.PLATFORM_NEW : EventReportManager.PLATFORM_OLD;
        info.lconn = loginClick.isLan ? EventReportManager.UCONNECT_LAN : EventReportManager.UCONNECT_WAN;
        LogUtil.d(TAG, "clickDevLogin: " + info);
        // Shows a debug toast, but only in beta mode with the toast switch on.
        showToastTestTip(info);
        synchronized (mEventInfoListLockObj) {
            mEventInfoList.add(info);
        }
        // Starts the flusher if none is running. Otherwise the event waits in the queue for the
        // next drain.
        startEventReportThread();
        return ectx;
    }

    /**
     * Records a login request in the current flow. Events with ectx 0, events arriving while no
     * flow is open, and events from an older flow are dropped silently.
     */
    public void devLoginReq(EventLoginReq loginReq) {
        if (!GlobalConfiguration.sIsSupportEventReport || !GlobalConfiguration.sIsSupportEventReportForLoginPreview) {
            return;
        }
        LogUtil.d(TAG, "devLoginReq() called with: loginReq = [" + loginReq + "]");
        int eno;
        int loginReqCount;
        synchronized (mLoginPreviewEvtLockObj) {
            if (loginReq.ectx == 0 || mLoginPreviewECtx == 0 || loginReq.ectx != mLoginPreviewECtx) {
                return;
            }
            // Both counters advance under the lock. For example, click (eno 0), request (eno 1,
            // srec 1), result (eno 2), then a second request (eno 3, srec 2).
            eno = ++mLoginPreviewENo;
            loginReqCount = ++mLoginPreviewLoginReqCount;
        }
        EventInfo info = new EventInfo();
        info.did = loginReq.did;
        info.uid = GlobalDefines.sLoginUserId;
        info.evt = EVT_DEV_LOGIN_REQ;
        info.ets = System.currentTimeMillis();
        info.ectx = loginReq.ectx;
        info.unet = m_unet;
        info.uconn = getConn(loginReq.p2pId);
        info.eno = eno;
        info.dnet = loginReq.is4g ? EventReportManager.DEVICE_TYPE_4G : EventReportManager.DEVICE_TYPE_WIFI;
        info.dplt = loginReq.isIoT ? EventReportManager.PLATFORM_NEW : EventReportManager.PLATFORM_OLD;
        info.lconn = loginReq.isLan ? EventReportManager.UCONNECT_LAN : EventReportManager.UCONNECT_WAN;
        JSONObject resJson = new JSONObject();
        try {
            // srec is the running request count as a string, and ip is whatever the SDK event
            // carried.
            resJson.put("srec", String.valueOf(loginReqCount));
            resJson.put("ip", loginReq.ip);
        } catch (JSONException ignore) {
        }
        info.res = resJson;
        LogUtil.d(TAG, "devLoginReq: " + info);
        showToastTestTip(info);
        synchronized (mEventInfoListLockObj) {
            mEventInfoList.add(info);
        }
        startEventReportThread();
    }

    /**
     * Records the login outcome as EVT_DEV_LOGIN_RESULT with "lres". It leaves the flow open so
     * that the preview events can follow.
     */
    public void devLoginRes(EventLoginRes loginRes) {
        if (!GlobalConfiguration.sIsSupportEventReport || !GlobalConfiguration.sIsSupportEventReportForLoginPreview) {
            return;
        }
        LogUtil.d(TAG, "devLoginRes() called with: loginRes = [" + loginRes + "]");
        int eno;
        synchronized (mLoginPreviewEvtLockObj) {
            if (loginRes.ectx == 0 || mLoginPreviewECtx == 0 || loginRes.ectx != mLoginPreviewECtx) {
                return;
            }
            eno = ++mLoginPreviewENo;
        }
        EventInfo info = new EventInfo();
        info.did = loginRes.did;
        info.uid = GlobalDefines.sLoginUserId;
        info.evt = EVT_DEV_LOGIN_RESULT;
        info.ets = System.currentTimeMillis();
        info.ectx = loginRes.ectx;
        info.unet = m_unet;
        info.uconn = getConn(loginRes.p2pId);
        info.eno = eno;
        info.dnet = loginRes.is4g ? EventReportManager.DEVICE_TYPE_4G : EventReportManager.DEVICE_TYPE_WIFI;
        info.dplt = loginRes.isIoT ? EventReportManager.PLATFORM_NEW : EventReportManager.PLATFORM_OLD;
        info.lconn = loginRes.isLan ? EventReportManager.UCONNECT_LAN : EventReportManager.UCONNECT_WAN;
        JSONObject resJson = new JSONObject();
        try {
            // The SDK result goes out as a string, for example 0 becomes "0".
            resJson.put("lres", String.valueOf(loginRes.result));
            resJson.put("ip", loginRes.ip);
        } catch (JSONException ignore) {
        }
        info.res = resJson;
        LogUtil.d(TAG, "devLoginRes: " + info);
        showToastTestTip(info);
        synchronized (mEventInfoListLockObj) {
            mEventInfoList.add(info);
        }
        startEventReportThread();
    }

    /**
     * Ends the current flow as a cancelled login. It reports a fixed lres value of 99998 under the
     * login result event code.
     */
    public void devLoginCancel(EventLoginCancel loginCancel) {
        if (!GlobalConfiguration.sIsSupportEventReport || !GlobalConfiguration.sIsSupportEventReportForLoginPreview) {
            return;
        }
        LogUtil.d(TAG, "devLoginCancel() called with: loginCancel = [" + loginCancel + "]");
        int eno;
        synchronized (mLoginPreviewEvtLockObj) {
            if (loginCancel.ectx == 0 || mLoginPreviewECtx == 0 || loginCancel.ectx != mLoginPreviewECtx) {
                return;
            }
            // Clearing the context first means any later SDK event of this flow fails the ectx
            // check. This event still carries loginCancel.ectx.
            mLoginPreviewECtx = 0;
            eno = ++mLoginPreviewENo;
        }
        EventInfo info = new EventInfo();
        info.did = loginCancel.did;
        info.uid = GlobalDefines.sLoginUserId;
        info.evt = EVT_DEV_LOGIN_RESULT;
        info.ets = System.currentTimeMillis();
        info.ectx = loginCancel.ectx;
        info.unet = m_unet;
        info.uconn = getConn(loginCancel.p2pId);
        info.eno = eno;
        info.dnet = loginCancel.is4g ? EventReportManager.DEVICE_TYPE_4G : EventReportManager.DEVICE_TYPE_WIFI;
        info.dplt = loginCancel.isIoT ? EventReportManager.PLATFORM_NEW : EventReportManager.PLATFORM_OLD;
        info.lconn = loginCancel.isLan ? EventReportManager.UCONNECT_LAN : EventReportManager.UCONNECT_WAN;
        JSONObject resJson = new JSONObject();
        try {
            resJson.put("lres", String.valueOf(99998));  // 登录结果
        } catch (JSONException ignore) {
        }
        info.res = resJson;
        LogUtil.d(TAG, "devLoginCancel: " + info);
        showToastTestTip(info);
        synchronized (mEventInfoListLockObj) {
            mEventInfoList.add(info);
        }
        startEventReportThread();
    }

    /**
     * Records arrival on the preview screen within the current flow, always with a fixed pres
     * value of 10000.
     */
    public void enterDevPreview(EventEnterPreview enterPreview) {
        if (!GlobalConfiguration.sIsSupportEventReport || !GlobalConfiguration.sIsSupportEventReportForLoginPreview) {
            return;
        }
        LogUtil.d(TAG, "enterDevPreview() called with: enterPreview = [" + enterPreview + "]");
        int eno;
        synchronized (mLoginPreviewEvtLockObj) {
            if (enterPreview.ectx == 0 || mLoginPreviewECtx == 0 || enterPreview.ectx != mLoginPreviewECtx) {
                return;
            }
            eno = ++mLoginPreviewENo;
        }
        EventInfo info = new EventInfo();
        info.did = enterPreview.did;
        info.uid = GlobalDefines.sLoginUserId;
        info.evt = EVT_DEV_PREVIEW;
        info.ets = System.currentTimeMillis();
        info.ectx = enterPreview.ectx;
        info.unet = m_unet;
        info.uconn = getConn(enterPreview.p2pId);
        info.eno = eno;
        info.dnet = enterPreview.is4g ? EventReportManager.DEVICE_TYPE_4G : EventReportManager.DEVICE_TYPE_WIFI;
        info.dplt = enterPreview.isIoT ? EventReportManager.PLATFORM_NEW : EventReportManager.PLATFORM_OLD;
        info.lconn = enterPreview.isLan ? EventReportManager.UCONNECT_LAN : EventReportManager.UCONNECT_WAN;
        JSONObject resJson = new JSONObject();
        try {
            resJson.put("pres", String.valueOf(10000));  // 预览结果
        } catch (JSONException ignore) {
        }
        info.res = resJson;
        LogUtil.d(TAG, "enterDevPreview: " + info);
        showToastTestTip(info);
        synchronized (mEventInfoListLockObj) {
            mEventInfoList.add(info);
        }
        startEventReportThread();
    }

    /**
     * Records a preview connection attempt. Its ets comes from the SDK's own timestamp rather than
     * the current time.
     */
    public void devPreviewReq(EventPreviewReq previewReq) {
        if (!GlobalConfiguration.sIsSupportEventReport || !GlobalConfiguration.sIsSupportEventReportForLoginPreview) {
            return;
        }
        LogUtil.d(TAG, "devPreviewReq() called with: previewReq = [" + previewReq + "]");
        int eno;
        synchronized (mLoginPreviewEvtLockObj) {
            if (previewReq.ectx == 0 || mLoginPreviewECtx == 0 || previewReq.ectx != mLoginPreviewECtx) {
                return;
            }
            eno = ++mLoginPreviewENo;
        }
        EventInfo info = new EventInfo();
        info.did = previewReq.did;
        info.uid = GlobalDefines.sLoginUserId;
        info.evt = EVT_DEV_PREVIEW_REQ;
        // ets comes from previewReq.time, so the event timeline follows the SDK's clock for this
        // step.
        info.ets = previewReq.time;
        info.ectx = previewReq.ectx;
        info.unet = m_unet;
        info.uconn = getConn(previewReq.p2pId);
        info.eno = eno;
        info.dnet = previewReq.is4g ? EventReportManager.DEVICE_TYPE_4G : EventReportManager.DEVICE_TYPE_WIFI;
        info.dplt = previewReq.isIoT ? EventReportManager.PLATFORM_NEW : EventReportManager.PLATFORM_OLD;
        info.lconn = previewReq.isLan ? EventReportManager.UCONNECT_LAN : EventReportManager.UCONNECT_WAN;
        JSONObject resJson = new JSONObject();
        try {
            // prec is the SDK's connection attempt count, sent as a string.
            resJson.put("prec", String.valueOf(previewReq.connectCount));
            resJson.put("ip", previewReq.ip);
        } catch (JSONException ignore) {
        }
        info.res = resJson;
        LogUtil.d(TAG, "devPreviewReq: " + info);
        showToastTestTip(info);
        synchronized (mEventInfoListLockObj) {
            mEventInfoList.add(info);
        }
        startEventReportThread();
    }

    /**
     * Records the preview connection result with "pcres", using the SDK's timestamp as ets.
     */
    public void devPreviewRes(EventPreviewRes previewRes) {
        if (!GlobalConfiguration.sIsSupportEventReport || !GlobalConfiguration.sIsSupportEventReportForLoginPreview) {
            return;
        }
        LogUtil.d(TAG, "devPreviewRes() called with: previewRes = [" + previewRes + "]");
        int eno;
        synchronized (mLoginPreviewEvtLockObj) {
            if (previewRes.ectx == 0 || mLoginPreviewECtx == 0 || previewRes.ectx != mLoginPreviewECtx) {
                return;
            }
            eno = ++mLoginPreviewENo;
        }
        EventInfo info = new EventInfo();
        info.did = previewRes.did;
        info.uid = GlobalDefines.sLoginUserId;
        info.evt = EVT_DEV_PREVIEW_RES;
        // Like devPreviewReq, this uses the SDK's own time instead of the current time.
        info.ets = previewRes.time;
        info.ectx = previewRes.ectx;
        info.unet = m_unet;
        info.uconn = getConn(previewRes.p2pId);
        info.eno = eno;
        info.dnet = previewRes.is4g ? EventReportManager.DEVICE_TYPE_4G : EventReportManager.DEVICE_TYPE_WIFI;
        info.dplt = previewRes.isIoT ? EventReportManager.PLATFORM_NEW : EventReportManager.PLATFORM_OLD;
        info.lconn = previewRes.isLan ? EventReportManager.UCONNECT_LAN : EventReportManager.UCONNECT_WAN;
        JSONObject resJson = new JSONObject();
        try {
            resJson.put("pcres", String.valueOf(previewRes.result));  // 预览链接结果
            resJson.put("ip", previewRes.ip);
        } catch (JSONException ignore) {
        }
        info.res = resJson;
        LogUtil.d(TAG, "devPreviewRes: " + info);
        showToastTestTip(info);
        synchronized (mEventInfoListLockObj) {
            mEventInfoList.add(info);
        }
        startEventReportThread();
    }

    /**
     * Records the render result and ends the flow, so no further events of this ectx are accepted
     * until the next clickDevLogin.
     */
    public void previewRender(EventPreviewRender previewRender) {
        if (!GlobalConfiguration.sIsSupportEventReport || !GlobalConfiguration.sIsSupportEventReportForLoginPreview) {
            return;
        }
        LogUtil.d(TAG, "previewRender() called with: previewRender = [" + previewRender + "]");
        int eno;
        synchronized (mLoginPreviewEvtLockObj) {
            if (previewRender.ectx == 0 || mLoginPreviewECtx == 0 || previewRender.ectx != mLoginPreviewECtx) {
                return;
            }
            // Closing the context here marks the render as the last step of a flow.
            mLoginPreviewECtx = 0;
            eno = ++mLoginPreviewENo;
        }
        EventInfo info = new EventInfo();
        info.did = previewRender.did;
        info.uid = GlobalDefines.sLoginUserId;
        info.evt = EVT_DEV_PREVIEW_RENDER;
        info.ets = System.currentTimeMillis();
        info.ectx = previewRender.ectx;
        info.unet = m_unet;
        info.uconn = getConn(previewRender.p2pId);
        info.eno = eno;
        info.dnet = previewRender.is4g ? EventReportManager.DEVICE_TYPE_4G : EventReportManager.DEVICE_TYPE_WIFI;
        info.dplt = previewRender.isIoT ? EventReportManager.PLATFORM_NEW : EventReportManager.PLATFORM_OLD;
        info.lconn = previewRender.isLan ? EventReportManager.UCONNECT_LAN : EventReportManager.UCONNECT_WAN;
        JSONObject resJson = new JSONObject();
        try {
            resJson.put("imgres", String.valueOf(previewRender.result));  // 渲染结果
        } catch (JSONException ignore) {
        }
        info.res = resJson;
        LogUtil.d(TAG, "previewRender: " + info);
        showToastTestTip(info);
        synchronized (mEventInfoListLockObj) {
            mEventInfoList.add(info);
        }
        startEventReportThread();
    }

    /**
     * The current time in whole seconds, used as a one-off ectx for events outside the
     * login/preview flow.
     */
    private int getECtx() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Builds the uconn bitmask. For example, with international mode on, auto link on and p2pId 5,
     * the result is 1|2 = 3. With international mode off and p2pId 0 it is 0. A p2pId of 0 never
     * sets the P2P bit.
     */
    private int getConn(int _p2pId) {
        int conn = 0;
        // 普通模式0,国际优化模式1,P2P加速模式2
        conn |= GlobalConfiguration.sIsOpenInternationalConnect ? UCONN_INTERNATIONAL : UCONN_ORDINARY;
        if (GlobalConfiguration.sIsOpenAutoLink && _p2pId != 0) {
            conn |= UCONN_P2P;
        }
        return conn;
    }

    /**
     * Reads the live network type when a Context is given, otherwise returns the cached m_unet.
     */
    private int getUNet(Context context) {
        if(context == null) {
            return m_unet;
        }
        return Functions.isNetworkWifi(context) ? EventReportManager.UNET_WIFI : EventReportManager.UNET_MOBILE;
    }

    /**
     * Serializes a batch into one request. The top-level uid is the uid of the last event in the
     * list, so a batch is reported under one uid even if events were queued under different
     * logins. For an empty list the uid is the current sLoginUserId.
     */
    private String createEventReportJsonBody(List<EventInfo> list) {
        JSONObject requestParam = new JSONObject();
        JSONArray evtsJsonArray = new JSONArray();
        int uid = GlobalDefines.sLoginUserId;
        try {
            for (EventInfo eventInfo : list) {
                // Overwritten on each pass, so the last event's uid is the one that remains.
                uid = eventInfo.uid;

                JSONObject info = new JSONObject();
                info.put("did", String.valueOf(eventInfo.did));
                info.put("evt", eventInfo.evt);
                info.put("ets", eventInfo.ets);
                info.put("ectx", eventInfo.ectx);
                info.put("unet", eventInfo.unet);
                info.put("uconn", eventInfo.uconn);
                info.put("eno", eventInfo.eno);
                info.put("dnet", eventInfo.dnet);
                info.put("dplt", eventInfo.dplt);
                info.put("lconn", eventInfo.lconn);
                // res and msg are optional and are left out of the JSON when null.
                if(eventInfo.res != null) {
                    info.put("res", eventInfo.res);
                }
                if(eventInfo.msg != null) {
                    info.put("msg", eventInfo.msg);
                }
                evtsJsonArray.put(info);
            }
            requestParam.put("mod", MOD);
            requestParam.put("app", GlobalDefines.APP_NAME_EVENT_REPORT);
            // In beta mode with a version override, the request reports the assigned version
            // instead of the fixed one.
            if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsAssignAppVersion) {
                requestParam.put("ver", GlobalConfiguration.sAssignAppVersion);
            } else {
                requestParam.put("ver", "2.2.92");
            }
            requestParam.put("uid", String.valueOf(uid));
            requestParam.put("evts", evtsJsonArray);
        } catch (JSONException ignore) {
        }
        // A JSONException stops the build partway through, and the partly filled request is still
        // returned.
        return requestParam.toString();
    }

    /**
     * Gzips the string's bytes, using the platform default charset. It returns null for null or
     * empty input and for any write failure.
     */
    private byte[] compress(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        boolean result = false;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes());
            gzip.flush();
            result = true;
        } catch (IOException ignore) {
        }
        if (null != gzip) {
            try {
                // close() finishes the gzip stream and writes its trailer, so the bytes must only
                // be read after this call.
                gzip.close();
            } catch (IOException ignore) {
            }
        }
        return result ? out.toByteArray() : null;
    }

    /**
     * Reverses compress by reading the gzip data in 512-byte chunks. It returns null for empty
     * input or any read error, including data that is not valid gzip, and decodes the result with
     * the platform default charset.
     */
    private String uncompress(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPInputStream ungzip = null;
        byte[] buffer = new byte[512];
        boolean result = false;
        try {
            ungzip = new GZIPInputStream(in);
            int n;
            while ((n = ungzip.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                out.flush();
            }
            result = true;
        } catch (IOException ignore) {
        }
        if (null != ungzip) {
            try {
                ungzip.close();
            } catch (IOException ignore) {
            }
        }
        return result ? out.toString() : null;
    }

    /**
     * Queues a verify-code complaint. It is not tied to a login flow: it gets its own
     * seconds-based ectx and eno 0. A null Context falls back to the cached network type.
     */
    public void clickNotReceiveVerifyCode(Context context, String account, int codeType) {
        if(!GlobalConfiguration.sIsSupportEventReport || !GlobalConfiguration.sIsSupportEventReportForVerifyCode) {
            return;
        }
        EventInfo info = new EventInfo();
        info.did = 0;
        info.uid = GlobalDefines.sLoginUserId;
        info.evt = EVT_CLICK_NOT_RECEIVE_VERIFY_CODE;
        info.ets = System.currentTimeMillis();
        info.ectx = getECtx();
        info.unet = getUNet(context);
        info.uconn = 0;
        info.eno = 0;
        info.dnet = DEVICE_TYPE_WIFI;
        info.dplt = 0;
        info.lconn = UCONNECT_LAN;

        JSONObject resJson = new JSONObject();
        try {
            resJson.put("account", account);
            resJson.put("verify", String.valueOf(codeType));
            // The language comes from the Context at the time of the tap.
            resJson.put("lang", GlobalDefines.getLanguageType(context));
        } catch (JSONException ignore) {
        }
        info.res = resJson;
        LogUtil.d(TAG, "clickNotReceiveVerifyCode: " + info);
        synchronized (mEventInfoListLockObj) {
            mEventInfoList.add(info);
        }
        startEventReportThread();
    }

    /**
     * Runs at most one flusher thread. The flusher waits 20 seconds so that events can collect,
     * then repeats: take up to 5000 events, post them, sleep 30 seconds. It exits once the queue
     * is empty after a sleep. Failed batches are re-queued by the callback.
     */
    private void startEventReportThread() {
        if (!GlobalConfiguration.sIsSupportEventReport) {
            return;
        }
        // The flag is checked and then set without a lock, so this relies on the volatile flag to
        // see a flusher that is already running.
        if(mIsEventReportThreadRunning) {
            return;
        }

        mIsEventReportThreadRunning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<EventInfo> eventInfoList = new ArrayList<>();
                try {
                    // The first send waits 20 seconds, so a burst of login/preview events usually
                    // goes out as one batch.
                    Thread.sleep(20 * 1000);
                } catch (InterruptedException ignore) {
                }
                do {
                    if (!mIsEventReportThreadRunning) {
                        break;
                    }
                    try {
                        eventInfoList.clear();
                        synchronized (mEventInfoListLockObj) {
                            if (mEventInfoList.size() > 0) {
                                // Caps a batch at 5000 events. For example, with 7200 queued, 5000
                                // are sent now and 2200 wait for the next pass 30 seconds later.
                                if (mEventInfoList.size() > 5000) {
                                    eventInfoList.addAll(mEventInfoList.subList(0, 5000));
                                    mEventInfoList.removeAll(eventInfoList);
                                } else {
                                    eventInfoList.addAll(mEventInfoList);
                                    mEventInfoList.clear();
                                }
                            }
                        }
                        if (eventInfoList.size() > 0) {
                            // 回调是异步的，失败时放回的是本次发送数据的副本
                            List<EventInfo> finalEventInfoList = new ArrayList<>(eventInfoList);
                            String bodyStr = createEventReportJsonBody(finalEventInfoList);
                            LogUtil.d(TAG, "eventReport-run: json=" + bodyStr);
                            OkHttpUtil.eventReport(bodyStr, compress(bodyStr), new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // A transport failure puts the whole batch back into the
                                    // queue.
                                    doSomeOnFail(-1, "failure, e=" + e);
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    if (!response.isSuccessful()) {
                                        doSomeOnFail(-2, "not successful.");
                                        response.close();
                                        return;
                                    }
                                    String strBody = null;
                                    if (response.body() != null) {
                                        strBody = response.body().string();
                                    }
                                    LogUtil.d(TAG, "eventReport-onResponse: body=" + strBody);
                                    if (strBody == null) {
                                        doSomeOnFail(-3, "body is null.");
                                        return;
                                    }
                                    String msg = null;
                                    int result = 0;
                                    try {
                                        JSONObject jsonObject = new JSONObject(strBody);
                                        result = jsonObject.getInt("code");
                                        msg = jsonObject.getString("msg");
                                    } catch (JSONException ignore) {
                                    }

                                    // A code of 3000 drops the batch as delivered. Any other code,
                                    // including 0 from an unparseable body, puts the batch back.
                                    if (3000 != result) {
                                        doSomeOnFail(result, msg);
                                    }
                                }

                                // Appends the failed batch to the end of the queue, behind any
                                // newer events. It then calls startEventReportThread, which
                                // returns at once if a flusher is still alive and otherwise starts
                                // a new one.
                                private void doSomeOnFail(int errorCode, String msg) {
                                    LogUtil.e(TAG, "doSomeOnFail: errorCode="+errorCode+", msg="+msg);
                                    synchronized (mEventInfoListLockObj) {
                                        mEventInfoList.addAll(finalEventInfoList);
                                    }
                                    startEventReportThread();
                                }
                            });
                        }

                        try {
                            // The pause between sends, which also gives the callback time to
                            // re-queue a failed batch before the emptiness check below.
                            Thread.sleep(30 * 1000);
                        } catch (InterruptedException ignore) {
                        }

                        // The flag is cleared under the queue lock. An event added after this
                        // point sees the flag as false and starts a new flusher.
                        synchronized (mEventInfoListLockObj) {
                            if (mEventInfoList.size() == 0) {
                                mIsEventReportThreadRunning = false;
                                return;
                            }
                        }
                    } catch (Exception ignore) {
                        // Any unexpected exception ends the loop instead of retrying.
                        break;
                    }
                } while (true);
                // On the other exits the flag is cleared here, so the next event can start a new flusher.
                mIsEventReportThreadRunning = false;
            }
        }, "EventReportThread").start();
    }

    /**
     * Debug aid. In beta mode with the toast switch on, it shows the main fields of an event on
     * the current activity, only if that activity is a BaseActivity. runOnUiThread is used because
     * callers include background SDK threads.
     */
    private void showToastTestTip(EventInfo info) {
        if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowEventReportInfoToast) {
            String tip = "事件：" + info.evt;
            tip += "\n连接模式：" + info.uconn;
            tip += "\n设备网络类型：" + info.dnet;
            tip += "\n登录连接方式：" + info.lconn;
            tip += "\n设备平台：" + info.dplt;
            AppCompatActivity currentActivity = ActivityManager.getActivityManager().currentActivity();
            if (currentActivity instanceof BaseActivity) {
                String finalTip = tip;
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(currentActivity, finalTip, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
    //region 4G设备添加耗时上报
    private final int EVT_ADD_4G_DEVICE = 13000;

    /**
     * Accumulates the data for one 4G device addition across screens. -1 means the field is not
     * set, and such fields are left out of the report. report4GDeviceAddition requires did > 0,
     * dsres != -1 and denter > 0.
     */
    public static class Device4GReportInfo {
        public String area;
        public int did = 0;
        public int dver = 0;
        public int dsres = -1;
        public int dserr = -1;
        public int donres = -1;
        public int wdur = -1;
        public int dbres = -1;
        public int dberr = -1;
        public int denter = -1;

        @Override
        public String toString() {
            return "Device4GReportInfo{" +
                    "area=" + area +
                    ", did=" + did +
                    ", dver=" + dver +
                    ", dsres=" + dsres +
                    ", dserr=" + dserr +
                    ", donres=" + donres +
                    ", wdur=" + wdur +
                    ", dbres=" + dbres +
                    ", dberr=" + dberr +
                    ", denter=" + denter +
                    '}';
        }
    }

    /**
     * Declared volatile so that a replacement from reset or set on one thread is seen by the
     * others.
     */
    private volatile Device4GReportInfo mDevice4GReportInfo = new Device4GReportInfo();
    /**
     * Start time of the 4G waiting screen in milliseconds. -1 means no wait is being timed.
     */
    private long m4GWaitingStartTime = -1;

    /**
     * Returns the shared accumulator, creating a new one if setDevice4GReportInfo stored null.
     */
    public Device4GReportInfo getDevice4GReportInfo() {
        if (mDevice4GReportInfo == null) {
            mDevice4GReportInfo = new Device4GReportInfo();
        }
        return mDevice4GReportInfo;
    }

    /**
     * Replaces the shared accumulator. Null is allowed: markDevice4GWaitingEnd then skips its
     * update, and getDevice4GReportInfo recreates the object.
     */
    public void setDevice4GReportInfo(Device4GReportInfo info) {
        mDevice4GReportInfo = info;
    }

    public void markDevice4GWaitingStart() {
        m4GWaitingStartTime = System.currentTimeMillis();
    }

    /**
     * Stores the waiting time in whole seconds. The cast applies to the millisecond difference and
     * the division then truncates: 45,800 ms gives wdur 45. Without a matching start, wdur is left
     * unchanged. The start time is cleared either way.
     */
    public void markDevice4GWaitingEnd() {
        if (m4GWaitingStartTime != -1 && mDevice4GReportInfo != null) {
            mDevice4GReportInfo.wdur = (int) (System.currentTimeMillis() - m4GWaitingStartTime) / 1000;
        }
        m4GWaitingStartTime = -1;
    }

    /**
     * Starts a new empty accumulator and stops any running timer. The add-device sender calls this
     * after a batch containing a 4G event finishes.
     */
    public void resetDevice4GReportInfo() {
        mDevice4GReportInfo = new Device4GReportInfo();
        m4GWaitingStartTime = -1;
    }

    /**
     * Queues a 4G waiting-page event from explicit arguments. Unlike report4GDeviceAddition it
     * appends without de-duplication, so several events for one did can be sent together. It
     * starts the add-device sender if none is running.
     */
    public void add4gDevConnectWaitPage(Context context, int did, String area, int dsres, int wdur, int donres) {
        if (!GlobalConfiguration.sIsSupportEventReport || !GlobalConfiguration.sIsSupportEventReportForAddDevice) {
            return;
        }
        LogUtil.d(TAG, "本次要上报的数据,加到list里面");

        // A missing area falls back to the global area.
        if (area == null || area.isEmpty()) {
            area = GlobalDefines.sArea;
        }
        JSONObject resJson = new JSONObject();
        try {
            resJson.put("area", area);
            // All res values are strings. The sender logs code 3003 with a hint about values that
            // are not strings.
            resJson.put("donres", String.valueOf(donres));
            resJson.put("dsres", String.valueOf(dsres));
            resJson.put("wdur", String.valueOf(wdur));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EventInfo eventInfo = new EventInfo();
        eventInfo.did = did;
        eventInfo.uid = GlobalDefines.sLoginUserId;
        eventInfo.evt = EVT_ADD_4G_DEVICE;
        eventInfo.ets = System.currentTimeMillis();
        eventInfo.ectx = (int) (System.currentTimeMillis() / 1000);
        // unet is read from the Context here, so this method needs a non-null Context.
        eventInfo.unet = Functions.isNetworkWifi(context) ? EventReportManager.UNET_WIFI : EventReportManager.UNET_MOBILE;
        eventInfo.uconn = EventReportManager.UCONN_ORDINARY;
        eventInfo.eno = 0;
        eventInfo.dnet = EventReportManager.DEVICE_TYPE_WIFI;
        eventInfo.dplt = 0;
        eventInfo.lconn = EventReportManager.UCONNECT_LAN;
        eventInfo.res = resJson;
        synchronized (mEventInfoListLockObjForAddDevice) {
            mEventInfoListForAddDevice.add(eventInfo);
            LogUtil.d(TAG, "本次添加设备埋点信息添加到list  信息eventInfo= " + eventInfo);
        }
        // When a sender is already running, the event waits in the queue. The sender checks the
        // queue again as it finishes and starts another run for it.
        if (mIsEventReportThreadForAddDeviceRunning) {
            LogUtil.d(TAG, "上报数据的线程已经在运行，不继续往下走");
            return;
        }
        mIsEventReportThreadForAddDeviceRunning = true;
        startEventReportThreadForAddDevice();
    }

    public void report4GDeviceAddition(Context context) {
        report4GDeviceAddition(context, null);
    }

    /**
     * Reports the current or a supplied 4G accumulator. It validates the required fields and
     * builds res with only the fields that are set. It keeps one queued entry per did, so repeated
     * reports for a device replace each other instead of piling up.
     */
    public void report4GDeviceAddition(Context context, Device4GReportInfo externalInfo) {
        if (!GlobalConfiguration.sIsSupportEventReport || !GlobalConfiguration.sIsSupportEventReportForAddDevice) {
            return;
        }

        // An explicit info takes priority. Otherwise the shared accumulator is used, which
        // getDevice4GReportInfo never returns as null.
        Device4GReportInfo info = (externalInfo != null) ? externalInfo : getDevice4GReportInfo();
        if (info == null) return;

        LogUtil.d(TAG, "report4GDeviceAddition: info=" + info);

        // All three checks run before aborting, so every missing field is logged. For example, did
        // 0 with denter 2 logs one error and returns without queuing anything.
        int upCheck = 1;
        if (info.did <= 0) {
            LogUtil.e(TAG, "report4GDeviceAddition 缺少设备ID: did=" + info.did);
            upCheck = 0;
        }
        if (info.dsres == -1) {
            LogUtil.e(TAG, "report4GDeviceAddition 缺少设备在线状态查询结果: dsres=" + info.dsres);
            upCheck = 0;
        }
        if (info.denter <= 0) {
            LogUtil.e(TAG, "report4GDeviceAddition 缺少添加设备入口: denter=" + info.denter);
            upCheck = 0;
        }
        if (upCheck == 0) {
            LogUtil.e(TAG, "report4GDeviceAddition 必填信息不足，上报中断");
            return;
        }

        String area = info.area;
        if (area == null || area.isEmpty()) area = GlobalDefines.sArea;

        JSONObject resJson = new JSONObject();
        try {
            resJson.put("area", area);
            resJson.put("dver", String.valueOf(info.dver));
            // Optional fields are added only when set, and as strings: dserr 7 becomes "7", while
            // dserr -1 is left out.
            if (info.dsres != -1) resJson.put("dsres", String.valueOf(info.dsres));
            if (info.dserr != -1) resJson.put("dserr", String.valueOf(info.dserr));
            if (info.donres != -1) resJson.put("donres", String.valueOf(info.donres));
            // wdur is always included, as "-1" when the wait was never timed.
            resJson.put("wdur", String.valueOf(info.wdur));
            if (info.dbres != -1) resJson.put("dbres", String.valueOf(info.dbres));
            if (info.dberr != -1) resJson.put("dberr", String.valueOf(info.dberr));
            if (info.denter > 0) resJson.put("denter", String.valueOf(info.denter));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EventInfo eventInfo = new EventInfo();
        eventInfo.did = info.did;
        eventInfo.uid = GlobalDefines.sLoginUserId;
        eventInfo.evt = EVT_ADD_4G_DEVICE;
        eventInfo.ets = System.currentTimeMillis();
        eventInfo.ectx = (int) (System.currentTimeMillis() / 1000);
        // getUNet accepts a null Context and then uses the cached network type.
        eventInfo.unet = getUNet(context);
        eventInfo.uconn = EventReportManager.UCONN_ORDINARY;
        eventInfo.eno = 0;
        eventInfo.dnet = EventReportManager.DEVICE_TYPE_WIFI;
        eventInfo.dplt = 0;
        eventInfo.lconn = EventReportManager.UCONNECT_LAN;
        eventInfo.res = resJson;

        // De-duplicates by did. A queued entry is replaced unless it already recorded success
        // (dbres 0) and the new one did not. For example, queued 0 and new 5 keeps the old entry;
        // queued 5 and new 0 replaces it; both missing (-1) replaces it. optInt reads the stored
        // string "0" as the number 0.
        synchronized (mEventInfoListLockObjForAddDevice) {
            boolean isFound = false;
            for (int i = 0; i < mEventInfoListForAddDevice.size(); i++) {
                EventInfo oldInfo = mEventInfoListForAddDevice.get(i);
                // The match also requires the 4G event code, so an add-by-ID event for the same
                // did is never replaced.
                if (oldInfo.did == eventInfo.did && oldInfo.evt == EVT_ADD_4G_DEVICE) {

                    // 1. 解析旧记录的 dbres
                    int oldDbRes = -1;
                    if (oldInfo.res != null) {
                        oldDbRes = oldInfo.res.optInt("dbres", -1);
                    }

                    // 2. 解析新记录的 dbres
                    int newDbRes = -1;
                    if (eventInfo.res != null) {
                        newDbRes = eventInfo.res.optInt("dbres", -1);
                    }

                    // 3. 关键判断：防“降级”覆盖
                    // 如果旧记录是0（成功），则绝对不允许用新记录（非0，即失败或退出）覆盖它
                    if (newDbRes != 0 && oldDbRes == 0) {
                        LogUtil.d(TAG, "report4GDeviceAddition 忽略无效覆盖: 旧记录已成功(dbres=0)，新记录为失败/退出(dbres=" + newDbRes + ")");
                    } else {
                        mEventInfoListForAddDevice.set(i, eventInfo);
                        LogUtil.d(TAG, "report4GDeviceAddition 触发去重覆盖: 旧dbres=" + oldDbRes + ", 新dbres=" + newDbRes + "，已更新为最新记录: " + eventInfo);
                    }
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                mEventInfoListForAddDevice.add(eventInfo);
                LogUtil.d(TAG, "report4GDeviceAddition 新增到列表: " + eventInfo);
            }
        }

        // Starts the sender only if none is running. Otherwise the sender picks up the queued
        // entry when it finishes.
        if (!mIsEventReportThreadForAddDeviceRunning) {
            mIsEventReportThreadForAddDeviceRunning = true;
            startEventReportThreadForAddDevice();
        }
    }

    //endregion
    private List<EventInfo> mEventInfoListForAddDevice = new ArrayList<>();
    /**
     * Guards mEventInfoListForAddDevice against the producers and the sender thread.
     */
    private Object mEventInfoListLockObjForAddDevice = new Object();
    /**
     * True from the moment a producer decides to start a sender until the sender's loop ends. The
     * loop in startEventReportThreadForAddDevice runs while this stays true.
     */
    private volatile boolean mIsEventReportThreadForAddDeviceRunning = false;
    private final int EVT_ADD_DEVICE_BY_ID = 11000;    // 通过ID添加设备事件ID
    /**
     * Counts failed callbacks for the current sender run. It is reset at each run and read by the
     * send loop to decide when to give up.
     */
    private int mRetransmissionTimes = 0;

    /**
     * Queues an add-by-ID event with the language, account type, area and current device count.
     * did must be numeric text: Integer.valueOf throws NumberFormatException on anything else,
     * before the event is queued.
     */
    public void clickAddDeviceByID(Context context, String did) {
        if (!GlobalConfiguration.sIsSupportEventReport || !GlobalConfiguration.sIsSupportEventReportForAddDevice) {
            return;
        }
        LogUtil.d(TAG, "本次要上报的数据,加到list里面");
        JSONObject resJson = new JSONObject();
        try {
            resJson.put("lang", GlobalDefines.getLanguageType(context));
            resJson.put("atype", GlobalDefines.isDomesticAccount() ? EventReportManager.ATYPE_DOMESTIC : EventReportManager.ATYPE_OVERSEA);
            resJson.put("area", GlobalDefines.sArea);
            // dnum is the size of the device list at the time of the tap, as a string.
            resJson.put("dnum", String.valueOf(DeviceManager.getInstance().getDeviceListSize()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EventInfo eventInfo = new EventInfo();
        // For example, "12345" becomes 12345. Leading or trailing spaces make the parse throw.
        eventInfo.did = Integer.valueOf(did);
        eventInfo.uid = GlobalDefines.sLoginUserId;
        eventInfo.evt = EVT_ADD_DEVICE_BY_ID;
        eventInfo.ets = System.currentTimeMillis();
        eventInfo.ectx = (int) (System.currentTimeMillis() / 1000);
        eventInfo.unet = Functions.isNetworkWifi(context) ? EventReportManager.UNET_WIFI : EventReportManager.UNET_MOBILE;
        eventInfo.uconn = EventReportManager.UCONN_ORDINARY;
        eventInfo.eno = 0;
        eventInfo.dnet = EventReportManager.DEVICE_TYPE_WIFI;
        eventInfo.dplt = 0;
        eventInfo.lconn = EventReportManager.UCONNECT_LAN;
        eventInfo.res = resJson;
        synchronized (mEventInfoListLockObjForAddDevice) {
            mEventInfoListForAddDevice.add(eventInfo);
            LogUtil.d(TAG, "本次通过id添加设备埋点信息添加到list  信息eventInfo= " + eventInfo);
        }
        // When a sender is already running, this event is left for the next run, which starts when
        // the current one ends.
        if (mIsEventReportThreadForAddDeviceRunning) {
            LogUtil.d(TAG, "上报数据的线程已经在运行，不继续往下走");
            return;
        }
        mIsEventReportThreadForAddDeviceRunning = true;
        startEventReportThreadForAddDevice();
    }

    /**
     * Takes every queued add-device event into one request, built once, and sends it from a new
     * thread. After each send it waits 30 seconds and checks whether the callback reported
     * success. Callers set mIsEventReportThreadForAddDeviceRunning to true before calling, and the
     * send loop runs only while it stays true.
     */
    public void startEventReportThreadForAddDevice() {
        // Each run starts a fresh retry budget.
        mRetransmissionTimes = 0;
        JSONObject jsonRequest = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // 整理数据
        boolean isAdd4GDevice = false;
        int appUserId = GlobalDefines.sLoginUserId;
        List<EventInfo> eventInfoList = new ArrayList<>();
        // Drains the whole queue. Events added after this point wait for the next run.
        synchronized (mEventInfoListLockObjForAddDevice) {
            eventInfoList.addAll(mEventInfoListForAddDevice);
            mEventInfoListForAddDevice.clear();
        }
        if (eventInfoList.size() == 0) {
            LogUtil.d(TAG, "没有从list拿到数据  return");
            return;
        }
        try {
            for (EventInfo info : eventInfoList) {
                JSONObject jsonBody = new JSONObject();
                jsonBody.put("did", String.valueOf(info.did));
                jsonBody.put("evt", info.evt);
                jsonBody.put("ets", info.ets);
                jsonBody.put("ectx", info.ectx);
                jsonBody.put("unet", info.unet);
                jsonBody.put("uconn", info.uconn);
                jsonBody.put("eno", info.eno);
                jsonBody.put("dnet", info.dnet);
                jsonBody.put("dplt", info.dplt);
                jsonBody.put("lconn", info.lconn);
                jsonBody.put("res", info.res);
                jsonArray.put(jsonBody);

                // If any event in the batch is a 4G addition, the request version changes and the
                // accumulator is reset when the run ends.
                if (info.evt == EVT_ADD_4G_DEVICE) {
                    isAdd4GDevice = true;
                }
            }
            // A fixed version for add-by-ID batches. For batches containing 4G events it is the
            // beta or release version, depending on beta mode.
            String serverVersion = "2.2.92";
            if (isAdd4GDevice) {
                serverVersion = GlobalConfiguration.sIsBetaMode ? GlobalDefines.sBetaVersion : GlobalDefines.sReleaseVersion;
            }

            jsonRequest.put("mod", EventReportManager.MOD);
            jsonRequest.put("app", GlobalDefines.APP_NAME_EVENT_REPORT);
            jsonRequest.put("uid", String.valueOf(appUserId));
            jsonRequest.put("evts", jsonArray);
            jsonRequest.put("ver", serverVersion);
        } catch (JSONException e) {
            LogUtil.d(TAG, e.toString());
            e.printStackTrace();
        }
        LogUtil.d(TAG, "参数设置完成");
        // An effectively final copy, so the anonymous Runnable can read it.
        boolean finalIsAdd4GDevice = isAdd4GDevice;
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "添加设备，触发埋点上传,2秒后上传");
                try {
                    // A 2-second delay before the first send.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    LogUtil.d(TAG, e.toString());
                }
                // Each pass sends the same prepared request again. Only a success, an exhausted
                // retry budget or the flag turning false ends the loop.
                while (mIsEventReportThreadForAddDeviceRunning) {
                    try {
                        LogUtil.d(TAG, "添加设备，埋点上传，数据json= " + jsonRequest);
                        // Recompressed on every pass from the same JSON, so each resend carries
                        // identical content.
                        final byte[] compressByte = compress(jsonRequest.toString());
                        OkHttpUtil.eventReport(jsonRequest.toString(), compressByte, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                doSomeOnFail(-1, "添加设备埋点上传失败" + " exception = " + e);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtil.i(TAG, "添加设备埋点上传" + " OkHttpUtil.eventReport onResponse");
                                if (!response.isSuccessful()) {
                                    doSomeOnFail(-2, "添加设备埋点上传" + " response failed");
                                    response.close();
                                    return;

                                }

                                String strBody = null;
                                if (response.body() != null) {
                                    strBody = response.body().string();
                                }
                                if (strBody == null) {
                                    doSomeOnFail(-3, "添加设备埋点上传" + " response body为空");
                                    return;
                                }
                                LogUtil.d(TAG, "strBody= " + strBody);
                                String msg = null;
                                int result = 0;
                                try {
                                    JSONObject jsonObject = new JSONObject(strBody);
                                    result = jsonObject.getInt("code");
                                    msg = jsonObject.getString("msg");
                                } catch (JSONException e) {

                                }
                                if (3000 != result) {
                                    doSomeOnFail(result, "添加设备埋点上传" + " result fail" + "   msg=" + msg);
                                } else {
                                    LogUtil.i(TAG, "添加设备埋点上传" + " result success " + " result=" + result + "  等待结束...");
                                    // Clearing the snapshot list is the success signal. The send
                                    // loop checks its size after its 30-second wait.
                                    eventInfoList.clear();
                                }
                            }

                            // Only logs and counts the failure. The resend itself is done by the
                            // send loop on its next pass.
                            private void doSomeOnFail(int errorCode, String msg) {
                                LogUtil.e(TAG, "doSomeOnFail: errorCode=" + errorCode + ", msg=" + msg);
                                // 增加错误日志排查
                                if (errorCode == 3003) {
                                    LogUtil.d(TAG, "json解析失败，请检查res里的val是否均为字符串格式");
                                }
                                LogUtil.e(TAG, "已重传次数" + mRetransmissionTimes);
                                // Post-increment: the counter goes up on every failure, and the
                                // log changes to "limit reached" once it was already 3 or more.
                                if (mRetransmissionTimes++ < 3) {
                                    LogUtil.e(TAG, "等待重传...");
                                } else {
                                    LogUtil.e(TAG, "重传次数到达上限，等待线程结束... ");
                                }
                            }
                        });
                        try {
                            LogUtil.d(TAG, "sleep 30s 等待结果...");
                            // The loop waits 30 seconds for the callback. A callback that has not
                            // arrived by then leaves both the list and the counter unchanged, and
                            // the loop sends again.
                            Thread.sleep(1000 * 30);
                        } catch (InterruptedException ignore) {
                        }

                        // An empty list means the callback saw code 3000. For a 4G batch the
                        // accumulator is then reset, so the next addition starts clean.
                        if (eventInfoList.size() == 0) {
                            LogUtil.i(TAG, "EventReportThreadForAddDevice 埋点上传成功");
                            if (finalIsAdd4GDevice) {
                                resetDevice4GReportInfo();
                                LogUtil.d(TAG, "EventReportThreadForAddDevice 添加4G设备埋点数据已重置");
                            }
                            break;
                        } else {
                            // Allows up to four sends in total. Failures take the counter to 1, 2
                            // and 3, and each is followed by another send. After the fourth
                            // failure it reaches 4, and the batch is discarded.
                            if (mRetransmissionTimes <= 3) {
                                LogUtil.e(TAG, "EventReportThreadForAddDevice 埋点上传失败，尝试重传...");
                                continue;
                            } else {
                                LogUtil.e(TAG, "EventReportThreadForAddDevice 埋点上传失败，重传3次，抛弃数据");
                                if (finalIsAdd4GDevice) {
                                    resetDevice4GReportInfo();
                                    LogUtil.d(TAG, "EventReportThreadForAddDevice 添加4G设备埋点数据已重置（上传失败）");
                                }
                                break;
                            }
                        }
                    } catch (Exception ignore) {
                        // Any unexpected exception goes straight to the next send without touching
                        // the counter.
                        continue;
                    }
                }
                // Clears the flag and then looks for events queued during this run. If there are
                // any, it sets the flag again and starts a fresh run with a new retry budget,
                // otherwise it ends.
                mIsEventReportThreadForAddDeviceRunning = false;
                if (mEventInfoListForAddDevice.size() > 0) {
                    LogUtil.i(TAG, "有新的添加设备埋点数据要上传  call startEventReportThreadForAddDevice");
                    mIsEventReportThreadForAddDeviceRunning = true;
                    startEventReportThreadForAddDevice();
                } else {
                    LogUtil.i(TAG, "EventReportThreadForAddDevice 结束");
                }
            }
        }, "EventReportThreadForAddDevice").start();
    }


}
