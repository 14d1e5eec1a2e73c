/*
 * Logs the app into cameras and opens the side channels that login depends on. Old-platform
 * devices are handed to HSMediaLibrary, and its JSON answer is copied into a LoginHandle.
 * New-platform devices get a session id and key from an ED25519 key exchange, done one of three
 * ways: over HTTPS through a key-exchange server, over a TCP link woken through MQ, or directly on
 * the LAN with a password. HTTP calls go through OkHttpUtils with a URL signed over the exact JSON
 * body, and each sync variant blocks on a LockObj until a callback fires or the timeout ends.
 * State shared across calls is the login protocol type, a request counter, and one cached
 * device-config socket guarded by the class monitor.
 */
package com.ralnoto.sdk.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.CallMqServiceHttpsResultJsonParse;
import com.ralnoto.sdk.json.CallSignalHttpsJsonParse;
import com.ralnoto.sdk.json.GetDeviceStatusHttpsJsonParse;
import com.ralnoto.sdk.json.GetMqExchangeResultJsonPArse;
import com.ralnoto.sdk.json.KeyExchangeHttpsJsonParse;
import com.ralnoto.sdk.json.KeyExchangeLanJsonParse;
import com.ralnoto.sdk.json.LoginHandleJsonParse;
import com.ralnoto.sdk.json.ResetLanPassJsonParse;
import com.ralnoto.sdk.media.preview.PreviewTraceCallback;
import com.ralnoto.sdk.media.preview.PreviewTraceHttpCallback;
import com.ralnoto.sdk.objects.CallMqServiceHttpsResult;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceStatus;
import com.ralnoto.sdk.objects.DispatchHttpResult;
import com.ralnoto.sdk.objects.DispatchTransInfo;
import com.ralnoto.sdk.objects.EventLoginReq;
import com.ralnoto.sdk.objects.EventLoginRes;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.objects.LoginParam;
import com.ralnoto.sdk.objects.MqCallSignalHttpsResult;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.objects.SearchStateResult;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.tools.DispatchUtils;
import com.ralnoto.sdk.tools.EventManager;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.ED25519Utils;
import com.ralnoto.sdk.tools.OkHttpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 设备登录：旧平台设备由hsMediaLibrary登录，新平台设备经密钥交换（HTTPS、MQ或局域网）得到会话；
 * 以及登录前后用到的信令、MQ服务、设备状态查询和设备配置通道。
 */
public class LoginHelper {
    private static final String TAG = "LoginHelper";

    /** 设备密码的二次加密密钥，与设备端一致 */
    public static final String sRandomKey = "<device-aes-key>";

    /** 新平台设备登录句柄的协议版本 */
    private static final int NEW_PLATFORM_PROTOCOL_VERSION = 40;
    /** 服务器和设备应答的成功码 */
    private static final int RESULT_CODE_OK = 1000;
    /**
     * Mixed into the double MD5 built by signUrl, after the inner hash of body and timestamp.
     */
    private static final String IOT_SIGN_SECRET = "IOT_SIGN_SECRET";
    /**
     * Each kind of server call posts with its own OkHttpUtils tag.
     */
    private static final String TAG_KEY_EXCHANGE = "TAG_KEY_EXCHANGE";
    private static final String TAG_CALL_SIGNAL = "TAG_CALL_SIGNAL";
    private static final String TAG_CALL_MQ_SERVICE = "TAG_CALL_MQ_SERVICE";
    private static final String TAG_DEVICE_STATUS = "TAG_DEVICE_STATUS";

    /**
     * Source of request_id values for /v1/app/create. incrementAndGet makes the first id 1 and
     * keeps ids distinct across threads.
     */
    private static final AtomicInteger sCreateRequestNo = new AtomicInteger(0);
    /**
     * Passed by ordinal to HSMediaLibrary.loginDevice, and only old-platform logins read it. It is
     * volatile, so a value set by changeDevLoginProtocol on one thread is seen by logins running
     * on other threads.
     */
    private static volatile GlobalConfiguration.DeviceProtocolType sDevLoginProtocol = GlobalConfiguration.DeviceProtocolType.V380;

    /* 设备配置通道：设置登录后保留，供后续设置复用 */
    private static Socket sDeviceConfigSocket = null;

    /**
     * 设置登录的结果：登录句柄和读到的设备配置。
     */
    public static class DeviceConfigInfoAndLoginHandle {
        private final DeviceConfigInfo deviceConfigInfo;
        private final LoginHandle loginHandle;

        public DeviceConfigInfoAndLoginHandle(DeviceConfigInfo deviceConfigInfo, LoginHandle loginHandle) {
            this.deviceConfigInfo = deviceConfigInfo;
            this.loginHandle = loginHandle;
        }

        public DeviceConfigInfo getDeviceConfigInfo() {
            return deviceConfigInfo;
        }

        public LoginHandle getLoginHandle() {
            return loginHandle;
        }
    }

    // ------------------------------------------------------------------ 登录

    public static void changeDevLoginProtocol(GlobalConfiguration.DeviceProtocolType deviceProtocolType) {
        // Takes effect from the next old-platform login. A login already inside
        // HSMediaLibrary.loginDevice has already read the previous value.
        sDevLoginProtocol = deviceProtocolType;
    }

    public static LoginHandle login(Context context, DeviceInfo deviceInfo, int loginType) {
        if (deviceInfo == null) {
            return null;
        }
        // Any platform type at or above DEVICE_PLATFORM_TYPE_NEW takes the key-exchange path, and
        // loginType is not used on that path.
        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            return loginNewPlatform(deviceInfo);
        }
        // An old-platform device goes through the relay (MR mode) only when it is not reachable on
        // the LAN and the saved setting for its id says MR. The saved server and port are passed
        // either way.
        boolean isLan = isLanOnline(deviceInfo);
        return loginOldPlatform(deviceInfo, !isLan && Functions.isMRMode(deviceInfo.getnDevID()),
                Functions.getSaveMRServerForID(deviceInfo.getnDevID()), Functions.getSaveMRPortForID(deviceInfo.getnDevID()), loginType);
    }

    /**
     * 同login，并以ectx为关联id上报登录请求和结果事件。
     */
    public static LoginHandle login(Context context, DeviceInfo deviceInfo, int loginType, int ectx) {
        if (deviceInfo == null) {
            return null;
        }
        // The flags are computed once, before login, so the request event and the result event
        // carry the same values.
        boolean is4g = deviceInfo.getDeviceModel() == GlobalDefines.DEVICE_TYPE_4G;
        boolean isIoT = deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
        boolean isLan = isLanOnline(deviceInfo);
        EventManager.getInstance().devLoginReq(new EventLoginReq(ectx, deviceInfo.getnDevID(), is4g, isIoT, isLan, deviceInfo.getP2pIdx(), deviceInfo.getStrIP()));
        LoginHandle loginHandle = login(context, deviceInfo, loginType);
        // A null handle is reported as -257 with no login IP. A null deviceInfo returns earlier,
        // before either event is sent.
        EventManager.getInstance().devLoginRes(new EventLoginRes(ectx, deviceInfo.getnDevID(), is4g, isIoT, isLan, deviceInfo.getP2pIdx(),
                loginHandle != null ? loginHandle.getnResult() : -257, loginHandle != null ? loginHandle.getLoginIP() : null));
        return loginHandle;
    }

    /**
     * 在新线程中登录，结果交给callback。
     */
    public static void loginMultiDevice(final Context context, final LoginParam loginParam, final ILoginDeviceCallback callback) {
        // Each call starts its own thread, so onLogin runs on that worker thread rather than the
        // caller's. A null loginParam still calls back, with null.
        new Thread(() -> {
            LoginHandle loginHandle = loginParam != null ? login(context, loginParam.getDeviceInfo(), Defines.LOGIN_FOR_PLAY) : null;
            if (callback != null) {
                callback.onLogin(loginHandle);
            }
        }).start();
    }

    /**
     * 只在局域网内登录（配网时设备热点下使用）。
     */
    public static LoginHandle lanLogin(DeviceInfo deviceInfo, int loginType) {
        if (deviceInfo == null) {
            return null;
        }
        // New-platform devices always use the LAN password exchange here, whatever their
        // lanPassMode. Old-platform devices are forced out of MR mode with no server.
        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            return loginByLan(deviceInfo);
        }
        return loginOldPlatform(deviceInfo, false, null, 0, loginType);
    }

    /**
     * 经指定的转发服务器登录旧平台设备。
     */
    public static LoginHandle getDeviceParamEX(Context context, DeviceInfo deviceInfo, String strMRServer, int nMRPort, int loginType) {
        if (deviceInfo == null) {
            return null;
        }
        // MR mode is forced on, regardless of LAN state or the saved MR setting for the device.
        return loginOldPlatform(deviceInfo, true, strMRServer, nMRPort, loginType);
    }

    private static boolean isLanOnline(DeviceInfo deviceInfo) {
        // Both conditions are needed: online state 101 and a non-empty IP. A device in state 101
        // with no IP is treated as remote.
        return deviceInfo.getnOnLineStat() == 101 && !TextUtils.isEmpty(deviceInfo.getStrIP());
    }

    /**
     * 旧平台设备：由hsMediaLibrary完成登录，应答为JSON。
     */
    private static LoginHandle loginOldPlatform(DeviceInfo deviceInfo, boolean isMRMode, String strMRServer, int nMRPort, int loginType) {
        // The handle is filled from deviceInfo before the library call, so even a failed login
        // returns the device's address, credentials and mode.
        LoginHandle loginHandle = new LoginHandle();
        loginHandle.setnDeviceID(deviceInfo.getnDevID());
        loginHandle.setPlatformType(deviceInfo.getPlatformType());
        loginHandle.setStrDomain(deviceInfo.getStrDomain());
        loginHandle.setStrIP(deviceInfo.getStrIP());
        loginHandle.setStrLanIP(deviceInfo.getStrIP());
        loginHandle.setnPort(deviceInfo.getnPort());
        loginHandle.setStrUsername(deviceInfo.getStrUsername());
        loginHandle.setStrPassword(deviceInfo.getStrPassword());
        loginHandle.setMRMode(isMRMode);
        // bInLan is always the opposite of MR mode. The login IP is the relay server in MR mode
        // and the device IP otherwise.
        loginHandle.setbInLan(!isMRMode);
        loginHandle.setStrMRServer(strMRServer);
        loginHandle.setnMRPort(nMRPort);
        loginHandle.setModel(deviceInfo.getModel());
        loginHandle.setPermission(deviceInfo.getPermission());
        loginHandle.setLoginIP(isMRMode ? strMRServer : deviceInfo.getStrIP());

        // Synchronous library call. On success the returned JSON holds a result object and a v380
        // object.
        String json = HSMediaLibrary.loginDevice(deviceInfo.getnDevID(), deviceInfo.getStrDomain(), deviceInfo.getStrIP(), deviceInfo.getnPort(),
                deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), isMRMode, strMRServer, nMRPort, loginType, sDevLoginProtocol.ordinal());
        LogUtils.d(TAG, "loginOldPlatform: did=" + deviceInfo.getnDevID() + ", mr=" + isMRMode + ", resp=" + json);
        LoginHandleJsonParse resp = null;
        // Empty output and unparsable JSON both leave resp null, which ends in -257 below.
        if (!TextUtils.isEmpty(json)) {
            try {
                resp = new Gson().fromJson(json, LoginHandleJsonParse.class);
            } catch (Exception e) {
                LogUtils.e(TAG, "loginOldPlatform: parse fail, e=" + e);
            }
        }
        if (resp == null || resp.result == null) {
            // 设备没有应答：库的结果-257即原始结果
            loginHandle.setRealRet(-257);
            loginHandle.setnResult(-257);
            return loginHandle;
        }
        // realRet keeps the device's raw code, while nResult gets the mapped value: 256 on
        // success, or the errorId on failure.
        loginHandle.setRealRet(resp.result.code);
        // A success code without a v380 block still counts as failure, and an errorId of 0 falls
        // back to -257. For example, code 1000 with v380 missing and errorId 0 gives nResult -257
        // and realRet 1000.
        if (resp.result.code != RESULT_CODE_OK || resp.v380 == null) {
            // errorId给出登录失败的原因（-259无权限、-260用户不存在、-261密码错误……）
            loginHandle.setnResult(resp.result.errorId != 0 ? resp.result.errorId : -257);
            return loginHandle;
        }
        LoginHandleJsonParse.V380 v380 = resp.v380;
        // 256 marks success, the same value the new-platform paths use.
        loginHandle.setnResult(256);
        loginHandle.setVersion(v380.version);
        loginHandle.setlHandle(v380.handle);
        loginHandle.setlTokenSession(v380.session);
        loginHandle.setChannelNum(v380.channel);
        loginHandle.setDeviceType(v380.type);
        // The same v380 type goes into both the old and the new device type fields.
        loginHandle.setNewDeviceType(v380.type);
        loginHandle.setCamType(v380.cam);
        loginHandle.setPanoX(v380.panoX);
        loginHandle.setPanoY(v380.panoY);
        loginHandle.setPanoRad(v380.panoRad);
        loginHandle.setVideoSplicing(v380.videoSplicing);
        // Privileges stay at the LoginHandle defaults when the pri block is absent. ptz is kept
        // both as a flag and as the raw value; for example, ptz 2 gives bPTZ true and ptzType 2.
        if (v380.pri != null) {
            loginHandle.setbAudio(v380.pri.audio != 0);
            loginHandle.setbSpeak(v380.pri.speak != 0);
            loginHandle.setbReversePRI(v380.pri.reverse != 0);
            loginHandle.setbPTZ(v380.pri.ptz != 0);
            loginHandle.setPtzType(v380.pri.ptz);
            loginHandle.setbPTZX(v380.pri.ptzX != 0);
            loginHandle.setZoom(v380.pri.zoom);
        }
        if (v380.network != null) {
            // The reported LAN address replaces the one used to log in. It is also written back
            // into the caller's DeviceInfo, so later connections made from that object use the
            // device's own address and port.
            if (!TextUtils.isEmpty(v380.network.lanIP)) {
                loginHandle.setStrLanIP(v380.network.lanIP);
                loginHandle.setnPort(v380.network.port);
                // 设置命令按设备地址连接设备
                deviceInfo.setStrIP(v380.network.lanIP);
                deviceInfo.setnPort(v380.network.port);
            }
            // The relay server from the answer overrides the one passed in, but loginIP keeps the
            // value set before the call.
            if (!TextUtils.isEmpty(v380.network.serverIP)) {
                loginHandle.setStrMRServer(v380.network.serverIP);
                loginHandle.setnMRPort(v380.network.serverPort);
            }
        }
        return loginHandle;
    }

    /**
     * 新平台设备：局域网密码方式走局域网密钥交换，pver 5及以上经MQ交换，其余经HTTPS交换。
     */
    private static LoginHandle loginNewPlatform(DeviceInfo deviceInfo) {
        // lanPassMode takes priority over the protocol version, and no server is contacted in that
        // case.
        if (deviceInfo.isLanPassMode()) {
            return loginByLan(deviceInfo);
        }
        boolean isLan = isLanOnline(deviceInfo);
        KeyExchangeHttpsResult exchangeResult;
        // For example, pver 5 or 6 goes through MQ, while pver 4 goes through the HTTPS server
        // with type 1 and a 30 s timeout. The HTTPS path also caches a successful result in
        // KeyExchangeHelper; the MQ path instead keeps its socket as the device-config channel.
        if (deviceInfo.getPver() >= 5) {
            exchangeResult = keyExchangeFromMqSync(deviceInfo);
        } else {
            exchangeResult = keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, deviceInfo.getnDevID(), 1, deviceInfo.getpKey(), 30000);
        }
        // The handle is built even on failure, so the caller still gets the device fields next to
        // the error code. MR mode is the inverse of LAN reachability.
        LoginHandle loginHandle = createNewPlatformLoginHandle(deviceInfo, !isLan);
        // A null exchange result becomes -257. Any other non-256 code, such as -277 for an offline
        // device, is passed through as is.
        if (exchangeResult == null || exchangeResult.getResult() != 256) {
            loginHandle.setnResult(exchangeResult != null ? exchangeResult.getResult() : -257);
            return loginHandle;
        }
        loginHandle.setnResult(256);
        loginHandle.setSid(exchangeResult.getSid());
        loginHandle.setsKey(exchangeResult.getsKey());
        return loginHandle;
    }

    private static LoginHandle loginByLan(DeviceInfo deviceInfo) {
        // keyExchangeByLanSync always returns a result object, so lanResult is used without a null
        // check.
        KeyExchangeLanResult lanResult = keyExchangeByLanSync(deviceInfo.getStrIP(), deviceInfo.getnPort(), deviceInfo.getStrPassword());
        // A LAN login is never in MR mode. lanPassMode is forced true even when the DeviceInfo
        // says otherwise.
        LoginHandle loginHandle = createNewPlatformLoginHandle(deviceInfo, false);
        loginHandle.setLanPassMode(true);
        if (lanResult.getResult() != 256) {
            loginHandle.setnResult(lanResult.getResult());
            return loginHandle;
        }
        loginHandle.setnResult(256);
        loginHandle.setSid(lanResult.getSid());
        loginHandle.setsKey(lanResult.getsKey());
        // The permission granted by the device replaces the one copied from DeviceInfo.
        loginHandle.setPermission(lanResult.getPerm());
        return loginHandle;
    }

    /**
     * Holds the fields shared by all new-platform login paths. The callers set sid and sKey only
     * after a successful exchange.
     */
    private static LoginHandle createNewPlatformLoginHandle(DeviceInfo deviceInfo, boolean isMRMode) {
        LoginHandle loginHandle = new LoginHandle();
        loginHandle.setnDeviceID(deviceInfo.getnDevID());
        loginHandle.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
        loginHandle.setModel(deviceInfo.getModel());
        loginHandle.setPver(deviceInfo.getPver());
        loginHandle.setTlvType(deviceInfo.getTlvType());
        loginHandle.setPermission(deviceInfo.getPermission());
        // Protocol version is fixed at 40 and channel count at 1 for every new-platform device,
        // whatever the device reports.
        loginHandle.setVersion(NEW_PLATFORM_PROTOCOL_VERSION);
        loginHandle.setNewDeviceType(deviceInfo.getDeviceModel());
        loginHandle.setChannelNum(1);
        loginHandle.setMRMode(isMRMode);
        loginHandle.setbInLan(!isMRMode);
        loginHandle.setLanPassMode(deviceInfo.isLanPassMode());
        loginHandle.setStrIP(deviceInfo.getStrIP());
        loginHandle.setStrLanIP(deviceInfo.getStrIP());
        // A port of 0 or below falls back to Protocol.IOT_PLATFORM_DEVICE_DEFAULT_PORT; for
        // example, 0 becomes the default port.
        loginHandle.setnPort(deviceInfo.getnPort() > 0 ? deviceInfo.getnPort() : Protocol.IOT_PLATFORM_DEVICE_DEFAULT_PORT);
        loginHandle.setStrDomain(deviceInfo.getStrDomain());
        loginHandle.setStrUsername(deviceInfo.getStrUsername());
        loginHandle.setStrPassword(deviceInfo.getStrPassword());
        loginHandle.setDeviceIp(deviceInfo.getIp());
        // In MR mode the login IP is DeviceInfo.getIp(); otherwise it is the LAN address from
        // getStrIP().
        loginHandle.setLoginIP(isMRMode ? deviceInfo.getIp() : deviceInfo.getStrIP());
        // Without ability data, videoSplicing keeps the LoginHandle default.
        if (deviceInfo.getDevAbility() != null) {
            loginHandle.setVideoSplicing(coverVideoSplicing(deviceInfo.getDevAbility()));
        }
        return loginHandle;
    }

    /**
     * 设备能力中的拼接方式；没有拼接方式时为0。
     */
    public static int coverVideoSplicing(IoTDevAbility ability) {
        // An invalid vsPos therefore yields 0.
        return coverVideoSplicing(ability, 0);
    }

    /**
     * 设备能力给出拼接方式时用它，否则用videoSplicing。
     */
    public static int coverVideoSplicing(IoTDevAbility ability, int videoSplicing) {
        // A null ability returns the fallback unchanged.
        if (ability == null) {
            return videoSplicing;
        }
        int vsPos = ability.getVsPos();
        // Any vsPos other than the invalid marker wins. For example, vsPos 1 with fallback 3 gives
        // 1, and the invalid marker with fallback 3 gives 3.
        return vsPos != IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_INVALID ? vsPos : videoSplicing;
    }

    /**
     * SSID（可带引号）是否为设备热点。
     */
    public static boolean checkIsAP2(String ssid) {
        if (ssid == null) {
            return false;
        }
        // Android reports SSIDs wrapped in double quotes. Removing every quote lets the quoted and
        // unquoted forms pass the same three checks.
        String apName = ssid.replace("\"", "");
        return GlobalDefines.isOldPlatformDeviceAP(apName) || GlobalDefines.isNewPlatformDeviceAP(apName) || GlobalDefines.isLanDeviceAP(apName);
    }

    // ------------------------------------------------------------------ 服务器地址

    private static String getKeyExchangeServer() {
        // Priority is a fixed assigned server, then a dynamically assigned one, then the built-in
        // prefix. The flags are read on every call, so a change affects the next request.
        return GlobalConfiguration.sIsAssignIotKeyExchangeServer ? GlobalConfiguration.sAssignIotKeyExchangeServer
                : GlobalConfiguration.sIsDynamicAssignIotKeyExchangeServer ? GlobalConfiguration.sDynamicAssignIotKeyExchangeServer
                : HttpUtils.IOT_HTTPS_KEY_EXCHANGE_PREFIX;
    }

    private static String getDevOnlineServer() {
        // Same three-level choice as the key-exchange server, applied to the device-status server.
        return GlobalConfiguration.sIsAssignIotDevOnlineServer ? GlobalConfiguration.sAssignIotDevOnlineServer
                : GlobalConfiguration.sIsDynamicAssignIotDevOnlineServer ? GlobalConfiguration.sDynamicAssignIotDevOnlineServer
                : HttpUtils.IOT_HTTP_REQUEST_BIND_DEVICE_PREFIX;
    }

    /**
     * 在url后加上签名和时间戳，签名与OkHttpUtils中物联网服务器的做法相同。
     */
    private static String signUrl(String url, JSONObject body) {
        // The timestamp is in whole seconds; for example, 12345678 ms becomes 12345. The same
        // value goes into both the hash and the query string.
        long timestamp = System.currentTimeMillis() / 1000;
        // The signature covers body.toString(), so the body must not change between signing and
        // posting. Otherwise the text sent no longer matches the text hashed.
        String sign = GlobalDefines.md5(GlobalDefines.md5(body.toString() + timestamp) + IOT_SIGN_SECRET);
        // The parameters are joined with '?', so the url passed in is expected to carry no query
        // yet.
        return url + "?signature=" + sign + "&timestamp=" + timestamp;
    }

    /**
     * 发送POST请求并等待应答，最多等timeout毫秒；失败或超时返回null。
     */
    private static String postSync(String url, JSONObject body, String tag, long timeout) {
        // A fresh lock per call, so concurrent postSync calls never wake each other.
        final LockObj lock = new LockObj();
        // A one-element array lets the callback thread hand the body back to this frame.
        final String[] respBody = {null};
        // 持有lock直到开始等待，应答再快也不会在等待之前通知而丢失
        synchronized (lock) {
            OkHttpUtils.doPostRequestWithoutHost(url, null, body, tag, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network error leaves respBody null and only wakes the waiter.
                    LogUtils.e(TAG, "postSync-onFailure: url=" + call.request().url() + ", e=" + e);
                    lock.notifyUnlock();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-2xx status or a missing body also yields null. The response is closed
                    // on every onResponse path.
                    if (response.isSuccessful() && response.body() != null) {
                        respBody[0] = response.body().string();
                    }
                    response.close();
                    lock.notifyUnlock();
                }
            });
            // A negative timeout is clamped to 0 before waiting.
            lock.waitLock(Math.max(0L, timeout));
        }
        // After a timeout this returns null even if the request completes later; that late body is
        // not returned to anyone.
        return respBody[0];
    }

    /**
     * 服务器业务码转为登录结果：成功为256，设备离线为-277，其余原样返回。
     */
    private static int coverServerCode(int code) {
        // Examples: 1000 becomes 256, EXCH_OK_IPC_OFFLINE becomes -277, and any other code, such
        // as 1103, is returned unchanged.
        if (code == RESULT_CODE_OK) {
            return 256;
        }
        if (code == Protocol.EXCH_OK_IPC_OFFLINE) {
            return -277;
        }
        return code;
    }

    /**
     * 设备应答码转为结果：成功为256，其余原样返回。
     */
    private static int coverDeviceCode(int code) {
        // There is no offline mapping here, unlike coverServerCode: 1000 gives 256 and every other
        // code passes through.
        return code == RESULT_CODE_OK ? 256 : code;
    }

    // ------------------------------------------------------------------ 密钥交换

    public static KeyExchangeHttpsResult keyExchangeFromHttpsSync(String accessToken, int deviceId, int type, String pKey, int timeout) {
        // Only a 256 result is cached per device id, so a failed exchange does not touch
        // KeyExchangeHelper.
        KeyExchangeHttpsResult result = keyExchangeFromHttpsSyncWithoutSaveResult(accessToken, deviceId, type, pKey, timeout);
        if (result.getResult() == 256) {
            KeyExchangeHelper.setKeyExchangeHttpsResult(deviceId, result);
        }
        return result;
    }

    /**
     * 经密钥交换服务器把本机公钥交给设备，以设备公钥pKey算出会话密钥。不写入KeyExchangeHelper的缓存。
     */
    public static KeyExchangeHttpsResult keyExchangeFromHttpsSyncWithoutSaveResult(String accessToken, int deviceId, int type, String pKey, int timeout) {
        // Starts at -257, so every early return below reports a generic failure.
        KeyExchangeHttpsResult result = new KeyExchangeHttpsResult();
        result.setResult(-257);
        // A device id of 0 or an empty device key fails before any network call.
        if (deviceId == 0 || TextUtils.isEmpty(pKey)) {
            return result;
        }
        byte[] devicePublicKey;
        try {
            // NO_WRAP matches the encoding used for the app key below. Malformed Base64 throws
            // IllegalArgumentException, which ends in -257.
            devicePublicKey = Base64.decode(pKey, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            LogUtils.e(TAG, "keyExchangeFromHttpsSync: bad pKey, e=" + e);
            return result;
        }
        // The app's public key travels to the device through the server, while the device key
        // stays local for deriving the session key.
        byte[] appPublicKey = ED25519Utils.getPKeyByte();
        JSONObject body = new JSONObject();
        try {
            // Body shape: access_token at the top level, mr.params holding device_id and type, and
            // tr.params holding pubkA.
            JSONObject mrParams = new JSONObject();
            mrParams.put("device_id", deviceId);
            mrParams.put("type", type);
            JSONObject trParams = new JSONObject();
            trParams.put("pubkA", Base64.encodeToString(appPublicKey, Base64.NO_WRAP));
            body.put("access_token", accessToken);
            body.put("mr", new JSONObject().put("params", mrParams));
            body.put("tr", new JSONObject().put("params", trParams));
        } catch (JSONException e) {
            return result;
        }
        // The timeout is in milliseconds and covers the whole HTTP exchange. A null resp means
        // failure, timeout or a non-2xx status.
        String resp = postSync(signUrl(getKeyExchangeServer() + "/v1/app/key_exchange", body), body, TAG_KEY_EXCHANGE, timeout);
        LogUtils.d(TAG, "keyExchangeFromHttpsSync: did=" + deviceId + ", resp=" + resp);
        KeyExchangeHttpsJsonParse parse = null;
        if (resp != null) {
            try {
                parse = new Gson().fromJson(resp, KeyExchangeHttpsJsonParse.class);
            } catch (Exception e) {
                LogUtils.e(TAG, "keyExchangeFromHttpsSync: parse fail, e=" + e);
            }
        }
        if (parse == null) {
            return result;
        }
        // There are two levels of result. The outer code belongs to the server and is mapped by
        // coverServerCode; the tr code belongs to the device and is returned raw.
        if (parse.getCode() != RESULT_CODE_OK) {
            result.setResult(coverServerCode(parse.getCode()));
            return result;
        }
        // A successful server code with no tr result or no tr data still fails with -257.
        if (parse.getTR() == null || parse.getTR().getResult() == null || parse.getTR().getData() == null) {
            return result;
        }
        if (parse.getTR().getResult().getCode() != RESULT_CODE_OK) {
            // 设备的应答码原样返回，如1103公钥错误
            result.setResult(parse.getTR().getResult().getCode());
            return result;
        }
        result.setResult(256);
        result.setSid(parse.getTR().getData().getSid());
        result.setExp(parse.getTR().getData().getExp());
        // The session key is computed from the device key the caller passed in, not from the
        // response; only sid and exp come from the server.
        result.setsKey(ED25519Utils.getSKeyByte(devicePublicKey));
        return result;
    }

    /**
     * 局域网内直接向设备校验密码并交换密钥。成功为256，设备拒绝时为设备的应答码，连不上设备时为-257。
     */
    public static KeyExchangeLanResult keyExchangeByLanSync(String ip, int port, String password) {
        KeyExchangeLanResult result = new KeyExchangeLanResult();
        result.setResult(-257);
        // Connect timeout is 5 s, and a port of 0 or below uses the default device port.
        Socket socket = Functions.connectToServer(ip, port > 0 ? port : Protocol.IOT_PLATFORM_DEVICE_DEFAULT_PORT, 5000);
        if (socket == null) {
            return result;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("act", Protocol.LAN_PASS_ACT_VERIFY);
            // The password is sent as its MD5 digest; a null password is hashed as an empty
            // string.
            params.put("pwd", GlobalDefines.md5(password != null ? password : ""));
            params.put("pubkA", Base64.encodeToString(ED25519Utils.getPKeyByte(), Base64.NO_WRAP));
            // The request is unencrypted (secure type 0, sid 0, no key) because no session exists
            // yet. The device has 8 s to answer.
            String json = requestDeviceJson(socket, false, Protocol.METHOD_ID_IOTC_LANPASS_REQUEST, (byte) 0, 0, null, params, 8000);
            KeyExchangeLanJsonParse parse = json != null ? new Gson().fromJson(json, KeyExchangeLanJsonParse.class) : null;
            if (parse == null || parse.getResult() == null) {
                return result;
            }
            // The mapped code is stored before the verify data is read. sid, perm, origin and the
            // key are filled only when the code is 1000 and verify data is present.
            result.setResult(coverDeviceCode(parse.getResult().getCode()));
            if (parse.getResult().getCode() == RESULT_CODE_OK && parse.getData() != null && parse.getData().getVerify() != null) {
                KeyExchangeLanJsonParse.DataBean.VerifyBean verify = parse.getData().getVerify();
                result.setSid(verify.getSid());
                result.setPerm(verify.getPerm());
                result.setOrigin(verify.getOrigin());
                // The session key is derived from the device key dK; without dK the result has no
                // sKey.
                if (verify.getdK() != null) {
                    result.setsKey(ED25519Utils.getSKeyByte(Base64.decode(verify.getdK(), Base64.NO_WRAP)));
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "keyExchangeByLanSync: e=" + e);
        } finally {
            // Each exchange uses its own connection, closed here on every path.
            Functions.closeSocket(socket, null, null);
        }
        return result;
    }

    /**
     * 用登录会话修改局域网密码。成功为256，设备拒绝时为设备的应答码（如1104会话过期），失败时为-257。
     */
    public static int changeLanPassSync(LoginHandle loginHandle, String oldPassword, String newPassword) {
        if (loginHandle == null) {
            return -257;
        }
        // Uses the LAN address and port stored in the handle, with a 5 s connect timeout.
        Socket socket = Functions.connectToServer(loginHandle.getStrLanIP(), loginHandle.getnPort(), 5000);
        if (socket == null) {
            return -257;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("act", Protocol.LAN_PASS_ACT_CHANGE_PWD);
            // The old password goes out as an MD5 digest, while the new one is sent as given. A
            // null becomes an empty string in both cases.
            params.put("old", GlobalDefines.md5(oldPassword != null ? oldPassword : ""));
            params.put("new", newPassword != null ? newPassword : "");
            // Secure type 2 frames the request with the session sid and sKey taken from the
            // handle.
            String json = requestDeviceJson(socket, false, Protocol.METHOD_ID_IOTC_LANPASS_REQUEST, (byte) 2, loginHandle.getSid(), loginHandle.getsKey(), params, 8000);
            ResetLanPassJsonParse parse = json != null ? new Gson().fromJson(json, ResetLanPassJsonParse.class) : null;
            if (parse == null || parse.getResult() == null) {
                return -257;
            }
            // 1000 becomes 256; any other device code, such as 1104, passes through.
            return coverDeviceCode(parse.getResult().getCode());
        } catch (Exception e) {
            LogUtils.e(TAG, "changeLanPassSync: e=" + e);
            return -257;
        } finally {
            Functions.closeSocket(socket, null, null);
        }
    }

    /**
     * 经MQ唤醒设备连到转发服务器（局域网在线时直连设备），在该连接上交换密钥；成功后连接留作设备配置通道。
     */
    public static KeyExchangeHttpsResult keyExchangeFromMqSync(DeviceInfo deviceInfo) {
        KeyExchangeHttpsResult result = new KeyExchangeHttpsResult();
        result.setResult(-257);
        if (deviceInfo == null) {
            return result;
        }
        int deviceId = deviceInfo.getnDevID();
        // A position of -1 stops the exchange before any network call.
        if (MqttHelper.getInstance().getDeviceMqInfoMapItem(deviceId).getPosition() == -1) {
            LogUtils.e(TAG, "keyExchangeFromMqSync: no mq entry, did=" + deviceId);
            return result;
        }
        // A new thread id ties the MQ callback and the control-thread entry to this call, under
        // the "setting" label.
        int threadId = MqttHelper.incrementAndGetmThreadId();
        MqttHelper.getInstance().putControlThreadMap("setting", threadId, deviceId);
        // When the device is reachable on the LAN, no server call is made and the device is
        // dialled directly.
        boolean viaServer = !isLanOnline(deviceInfo);
        CallMqServiceHttpsResult callResult = null;
        String uuid;
        String host;
        int port;
        if (viaServer) {
            // Relay path: the server has up to 10 s to create a channel. Its uuid and channel
            // credentials feed both the MQ publish and openForward.
            callResult = callMqServiceFromHttpsSync(GlobalDefines.sAccessToken, deviceId, deviceInfo.getIp(), 10000);
            if (callResult == null || callResult.getResult() != 256) {
                result.setResult(callResult != null ? callResult.getResult() : -257);
                return result;
            }
            uuid = callResult.getUuid();
            // The app-side relay address wins when present. For example, app_trs_ip set with
            // app_trs_port 0 gives app_trs_ip together with trs_port.
            host = !TextUtils.isEmpty(callResult.getApp_trs_ip()) ? callResult.getApp_trs_ip() : callResult.getTrs_ip();
            port = callResult.getApp_trs_port() > 0 ? callResult.getApp_trs_port() : callResult.getTrs_port();
        } else {
            // LAN path: a random uuid identifies this exchange, and the device is dialled at its
            // LAN IP on the default port.
            uuid = UUID.randomUUID().toString();
            host = deviceInfo.getStrIP();
            port = Protocol.IOT_PLATFORM_DEVICE_DEFAULT_PORT;
        }
        // publishState is shared with the MQ callback and stays 0 while the publish is pending;
        // the exchange goes on only if it becomes 1. stateLock guards the read, and waitLock
        // carries the wake-up.
        final Object stateLock = new Object();
        final LockObj waitLock = new LockObj();
        final int[] publishState = {0};
        // The callback is registered before the publish thread starts, so an early MQ answer
        // always finds a listener.
        MqttHelper.getInstance().putMqttCallInterfaceMap(new LoginHelper$8(stateLock, publishState, waitLock), threadId);
        // The publish runs on its own thread while this thread connects, so the device wake-up and
        // the TCP connect overlap. callResult is null on the LAN path.
        MqttHelper.getInstance().mqExchangePublish(deviceId, uuid, callResult, threadId, "setting").start();

        // Connect timeout is 8 s.
        Socket socket = Functions.connectToServer(host, port, 8000);
        if (socket == null) {
            LogUtils.e(TAG, "keyExchangeFromMqSync: connect fail, host=" + host + ":" + port);
            return result;
        }
        // Only the relay path needs the forward handshake; on the LAN path the socket already
        // reaches the device.
        if (viaServer && !openForward(socket, deviceId, callResult.getChannel_handle(), callResult.getChannel_token())) {
            Functions.closeSocket(socket, null, null);
            return result;
        }
        boolean needWait;
        // Reading the state under stateLock skips the wait when the callback has already run.
        synchronized (stateLock) {
            needWait = publishState[0] == 0;
        }
        if (needWait) {
            // Waits up to 10 s. A timeout leaves the state at 0, which the check below treats as
            // failure.
            waitLock.waitLock(10000L);
        }
        if (publishState[0] != 1) {
            LogUtils.e(TAG, "keyExchangeFromMqSync: mq publish fail, state=" + publishState[0]);
            Functions.closeSocket(socket, null, null);
            return result;
        }
        // The exchange reuses the uuid sent in the MQ publish.
        KeyExchangeHttpsResult exchangeResult = keyExchangeFromMqSocket(socket, viaServer, deviceInfo, uuid);
        if (exchangeResult.getResult() == 256) {
            // On success the socket stays open and becomes the shared device-config channel,
            // replacing any earlier one.
            setDeviceConfigSocket(socket, viaServer, exchangeResult.getsKey(), exchangeResult.getSid());
        } else {
            Functions.closeSocket(socket, null, null);
        }
        return exchangeResult;
    }

    /**
     * 在已连上的通道上向设备发起密钥交换；不关闭socket。
     */
    public static KeyExchangeHttpsResult keyExchangeFromMqSocket(Socket socket, boolean viaServer, DeviceInfo deviceInfo, String uuid) {
        KeyExchangeHttpsResult result = new KeyExchangeHttpsResult();
        result.setResult(-257);
        // A null socket or null device info fails with -257 without sending anything.
        if (socket == null || deviceInfo == null) {
            return result;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("uuid", uuid);
            params.put("did", deviceInfo.getnDevID());
            params.put("pubkA", Base64.encodeToString(ED25519Utils.getPKeyByte(), Base64.NO_WRAP));
            // viaServer is passed as the framing flag, so relay links and direct links build the
            // request frame differently.
            String json = requestDeviceJson(socket, viaServer, Protocol.METHOD_ID_KEY_EXCHANGE_REQUEST, (byte) 0, 0, null, params, 8000);
            GetMqExchangeResultJsonPArse parse = json != null ? new Gson().fromJson(json, GetMqExchangeResultJsonPArse.class) : null;
            if (parse == null || parse.getResult() == null) {
                return result;
            }
            // Any non-1000 code, or a 1000 code without data or pubKC, is passed through
            // coverDeviceCode.
            if (parse.getResult().getCode() != RESULT_CODE_OK || parse.getData() == null || parse.getData().getPubKC() == null) {
                result.setResult(coverDeviceCode(parse.getResult().getCode()));
                return result;
            }
            result.setResult(256);
            result.setSid(parse.getData().getSid());
            result.setExp(parse.getData().getExp());
            // The session key is derived from the device's pubKC, and sid and exp come from the
            // same data block.
            result.setsKey(ED25519Utils.getSKeyByte(Base64.decode(parse.getData().getPubKC(), Base64.NO_WRAP)));
        } catch (Exception e) {
            // An exception keeps whatever result was set, which is -257 before success.
            LogUtils.e(TAG, "keyExchangeFromMqSocket: e=" + e);
        }
        return result;
    }

    /**
     * 请求转发服务器把socket接到设备的通道上。
     */
    private static boolean openForward(Socket socket, int deviceId, int channelHandle, String channelToken) {
        try {
            // A null request buffer fails without writing anything.
            byte[] request = Protocol.createForwardRequestBuffer(deviceId, channelHandle, channelToken);
            if (request == null) {
                return false;
            }
            OutputStream out = socket.getOutputStream();
            out.write(request, 0, request.length);
            out.flush();
            byte[] respBuffer = new byte[Protocol.FORWARD_RESP_HEADER_LENGTH];
            // Reads one forward response header with a 5 s timeout.
            Functions.readBuffer(socket.getInputStream(), respBuffer, 0, respBuffer.length, 5000);
            ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(respBuffer);
            // Succeeds only when the header parses, is the phone-side forward reply, and carries
            // 1000.
            return forwardResponse != null && forwardResponse.cmd == Protocol.CMD_DATA_FORWARD_PHONE_RESPONSE && forwardResponse.result == RESULT_CODE_OK;
        } catch (IOException e) {
            LogUtils.e(TAG, "openForward: e=" + e);
            return false;
        }
    }

    /**
     * 向设备发送一条JSON请求并读取应答，返回解密后的JSON；发送、读取或校验失败时返回null。
     */
    private static String requestDeviceJson(Socket socket, boolean isMR, int methodId, byte secureType, int sid, byte[] key,
                                            JSONObject params, int timeout) throws IOException {
        // A fresh random id and magic number per request are later used to match the reply to this
        // request.
        int randId = Protocol.createRandomId();
        byte magic = Protocol.createMagicNum();
        // sid is narrowed to one byte for the frame; for example, sid 300 goes out as 44.
        byte[] request = Protocol.createCommonJsonRequestBuffer(isMR, 0, Protocol.CMD_COMMON_IOT, methodId, (short) 1, secureType, (byte) sid, magic, randId, params, key);
        if (request == null) {
            return null;
        }
        OutputStream out = socket.getOutputStream();
        InputStream in = socket.getInputStream();
        out.write(request, 0, request.length);
        out.flush();
        byte[] headBuffer = new byte[Protocol.COMMON_HEADER_LENGTH];
        // The header is read first with the given timeout, and its dataSize decides how many body
        // bytes follow.
        Functions.readBuffer(in, headBuffer, 0, headBuffer.length, timeout);
        ResponseHeader header = Protocol.parseResponseHeader(headBuffer);
        // A wrong command or an empty payload ends in null.
        if (header == null || header.cmd != Protocol.CMD_COMMON_IOT || header.dataSize <= 0) {
            return null;
        }
        byte[] body = new byte[header.dataSize];
        // A short read, for example 40 of 100 bytes before the timeout, returns null.
        if (Functions.readBuffer(in, body, 0, header.dataSize, timeout) < header.dataSize) {
            return null;
        }
        // Decryption uses the secure type the device put in its header and the same key as the
        // request.
        String json = Protocol.decryptJsonData(body, header.dataSize, header.secureType, key);
        LogUtils.d(TAG, "requestDeviceJson: methodId=" + methodId + ", resp=" + json);
        // 应答须与请求的id和方法对应
        com.ralnoto.sdk.json.BaseResultJsonParse base;
        try {
            base = new Gson().fromJson(json, com.ralnoto.sdk.json.BaseResultJsonParse.class);
        } catch (Exception e) {
            return null;
        }
        // The expected reply method id is methodId + 1; for example, a request with method 10 must
        // be answered with method 11. The random id must also match.
        return Protocol.isResultOk(base, 0, randId, header, methodId + 1) ? json : null;
    }

    // ------------------------------------------------------------------ 设备配置通道

    public static synchronized Socket getDeviceConfigSocket() {
        // A closed or disconnected socket is dropped from the cache here, so callers get null
        // rather than a dead socket.
        if (sDeviceConfigSocket != null && (sDeviceConfigSocket.isClosed() || !sDeviceConfigSocket.isConnected())) {
            sDeviceConfigSocket = null;
        }
        return sDeviceConfigSocket;
    }

    /**
     * 保存设备配置通道（会话sid、sKey由登录句柄携带）；原有的另一条通道被关闭。
     */
    public static synchronized void setDeviceConfigSocket(Socket socket, boolean isMR, byte[] sKey, int sid) {
        LogUtils.d(TAG, "setDeviceConfigSocket: isMR=" + isMR + ", sid=" + sid);
        // Storing the same socket again does not close it. A different old socket is closed first,
        // so at most one channel stays cached.
        if (sDeviceConfigSocket != null && sDeviceConfigSocket != socket) {
            Functions.closeSocket(sDeviceConfigSocket, null, null);
        }
        sDeviceConfigSocket = socket;
    }

    /**
     * 关闭设备配置通道；经转发服务器时先发送断开命令。
     */
    public static synchronized void closeDeviceConfigSocket(boolean isMR) {
        if (sDeviceConfigSocket == null) {
            return;
        }
        // The shutdown command is sent only for relay links that are still open. A write error is
        // logged, and the socket is closed anyway.
        if (isMR && sDeviceConfigSocket.isConnected() && !sDeviceConfigSocket.isClosed()) {
            try {
                Protocol.sendShutDown(sDeviceConfigSocket.getOutputStream(), Protocol.createMagicNum());
            } catch (IOException e) {
                LogUtils.e(TAG, "closeDeviceConfigSocket: e=" + e);
            }
        }
        Functions.closeSocket(sDeviceConfigSocket, null, null);
        // Cleared after closing, so getDeviceConfigSocket returns null until a new channel is
        // stored.
        sDeviceConfigSocket = null;
    }

    // ------------------------------------------------------------------ 信令

    /**
     * 同步请求信令：先取调度列表，再依次向调度到的服务器请求，直到有一个给出结果。
     */
    public static CallSignalHttpsResult callSignalFromHttpsSync(String accessToken, int deviceId, String model, byte flag, int timeout) {
        final LockObj lock = new LockObj();
        final CallSignalHttpsResult[] result = {null};
        // The callback may run on another thread; it stores the result and wakes the waiter.
        boolean sent = callSignalFromHttpsAsyncWithDispatch(accessToken, deviceId, model, flag, (code, signalResult) -> {
            result[0] = signalResult;
            lock.notifyUnlock();
        });
        // If the dispatch was not started there is nothing to wait for, and null is returned at
        // once.
        if (sent) {
            lock.waitLock(Math.max(0, timeout));
        }
        // A result arriving after the timeout is still written to the array but is no longer
        // returned.
        return result[0];
    }

    /**
     * 先取调度列表，再依次向调度到的服务器请求信令，结果交给callback。
     */
    public static boolean callSignalFromHttpsAsyncWithDispatch(String accessToken, int deviceId, String model, byte flag, ICallSignalCallback callback) {
        // The dispatch callback is a LoginHelper$22 built with callback, deviceId, accessToken and
        // flag.
        return DispatchUtils.dispatchFromHttpAsyncNew(deviceId, true, new LoginHelper$22(callback, deviceId, accessToken, flag));
    }

    /**
     * 向一台调度到的服务器请求信令；host为空时不发送并返回false。
     */
    public static boolean callSignalFromHttpsAsync(String accessToken, int deviceId, String host, int port, byte flag, Callback callback) {
        // Nothing is sent for an empty host or a null callback.
        if (TextUtils.isEmpty(host) || callback == null) {
            return false;
        }
        JSONObject body = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("device_id", deviceId);
            params.put("flag", flag);
            body.put("access_token", accessToken);
            body.put("mr", new JSONObject().put("params", params));
        } catch (JSONException e) {
            return false;
        }
        // Plain http to the dispatched host and port, signed like the key-exchange request. true
        // only means the request was queued.
        OkHttpUtils.doPostRequestWithoutHost(signUrl("http://" + host + ":" + port + "/v1/app/call", body), null, body, TAG_CALL_SIGNAL, callback);
        return true;
    }

    /**
     * 应答不可用时返回null。
     */
    public static CallSignalHttpsResult parseCallSignalResponse(Call call, Response response) throws IOException {
        // An unusable response is closed before returning null. A usable one is consumed by
        // string(), which closes its body.
        if (response == null || !response.isSuccessful() || response.body() == null) {
            if (response != null) {
                response.close();
            }
            return null;
        }
        String body = response.body().string();
        CallSignalHttpsJsonParse parse;
        try {
            parse = new Gson().fromJson(body, CallSignalHttpsJsonParse.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "parseCallSignalResponse: e=" + e);
            return null;
        }
        if (parse == null) {
            return null;
        }
        CallSignalHttpsResult result = new CallSignalHttpsResult();
        // The outer code is mapped by coverServerCode, so 1000 becomes 256. The channel fields
        // stay unset when mr.result is missing.
        result.setResult(coverServerCode(parse.getCode()));
        if (parse.getMR() != null && parse.getMR().getResult() != null) {
            result.setChannelHandle(parse.getMR().getResult().getChannelHandle());
            result.setChannelToken(parse.getMR().getResult().getChannelToken());
        }
        return result;
    }

    // ------------------------------------------------------------------ MQ服务

    /**
     * 同步创建MQ服务通道，最多等timeout毫秒；没有结果时返回null。
     */
    public static CallMqServiceHttpsResult callMqServiceFromHttpsSync(String accessToken, int deviceId, String deviceIp, int timeout) {
        final LockObj lock = new LockObj();
        final CallMqServiceHttpsResult[] result = {null};
        // Same blocking pattern as callSignalFromHttpsSync, with no trace callback.
        boolean sent = callMqServiceFromHttpsWithDispatch(accessToken, deviceId, deviceIp, (code, mqResult) -> {
            result[0] = mqResult;
            lock.notifyUnlock();
        }, null);
        if (sent) {
            // timeout is in milliseconds; keyExchangeFromMqSync passes 10000.
            lock.waitLock(Math.max(0, timeout));
        }
        return result[0];
    }

    public static boolean callMqServiceFromHttpsWithDispatch(String accessToken, int deviceId, String deviceIp, ICallMqSignalCallback callback) {
        // Same call without a trace callback.
        return callMqServiceFromHttpsWithDispatch(accessToken, deviceId, deviceIp, callback, null);
    }

    /**
     * 先取调度列表，再依次向调度到的服务器创建MQ服务通道，结果交给callback。
     */
    public static boolean callMqServiceFromHttpsWithDispatch(String accessToken, int deviceId, String deviceIp, ICallMqSignalCallback callback,
                                                             PreviewTraceCallback traceCallback) {
        // The dispatch callback is a LoginHelper$18 built with the token, id, IP, callback and
        // traceCallback. traceCallback is also passed to the dispatch itself.
        return DispatchUtils.dispatchFromHttpAsyncNew(deviceId, true, new LoginHelper$18(accessToken, deviceId, deviceIp, callback, traceCallback), traceCallback);
    }

    public static boolean callMqServiceFromHttpsWithDispatch(String accessToken, int deviceId, String deviceIp, final IMqCallSignalCallback callback) {
        // Adapts the result to MqSignalResult, passing null through unchanged.
        return callMqServiceFromHttpsWithDispatch(accessToken, deviceId, deviceIp,
                (code, result) -> callback.onCallMqSignal(code, result != null ? new MqSignalResult(result) : null), null);
    }

    public static boolean callMqServiceFromHttpsWithDispatch(String accessToken, int deviceId, String deviceIp, final ICallMqCallback callback) {
        // Adapts to the ICallMqCallback shape. Only the result code, domain, trs address and
        // channel token are passed on, with LoginDefines.TAG_CALL_MQ_SERVICE as the tag.
        return callMqServiceFromHttpsWithDispatch(accessToken, deviceId, deviceIp,
                (code, result) -> callback.onCallMq(LoginDefines.TAG_CALL_MQ_SERVICE, result == null ? null
                        : new MqCallSignalHttpsResult(result.getResult(), result.getDomain(), result.getTrs_ip(), result.getTrs_port(), result.getChannel_token())),
                null);
    }

    /**
     * 只向调度列表中的第一台服务器创建MQ服务通道，失败时不换服务器。
     */
    public static boolean callMqServiceFromHttpsWithoutRetry(final String accessToken, final int deviceId, final String deviceIp,
                                                            final ICallMqSignalCallback callback, final PreviewTraceCallback traceCallback) {
        return DispatchUtils.dispatchFromHttpAsyncNew(deviceId, true, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, "callMqServiceFromHttpsWithoutRetry-onFailure: e=" + e);
                // A failed dispatch request is reported as -257.
                if (callback != null) {
                    callback.onCallSignal(-257, null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a 256 dispatch result yields a list to pick from; anything else leaves
                // transInfo null.
                DispatchHttpResult dispatchResult = DispatchUtils.parseDispatchRespNew(deviceId, true, call, response);
                // With no previous entry (null), the first transfer entry in the list is taken.
                DispatchTransInfo transInfo = dispatchResult.getResult() == 256
                        ? DispatchUtils.getNextDispatchTransInfo(null, dispatchResult.getDispatchList()) : null;
                // sent is false when no entry was found or the chosen host is empty.
                boolean sent = transInfo != null && callMqSignalFromHttpsAsync(accessToken, deviceId, deviceIp, transInfo.getHost(), transInfo.getCallPort(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (callback != null) {
                            callback.onCallSignal(-257, null);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        CallMqServiceHttpsResult result = parseCallMQSignalResponse(call, response);
                        reportPreviewCallMqSignalResponse(traceCallback, result);
                        if (callback != null) {
                            // On success, domain is set to trs_ip before the callback. Any other
                            // outcome, including a readable server error code, collapses to -257.
                            if (result != null && result.getResult() == 256) {
                                result.setDomain(result.getTrs_ip());
                                callback.onCallSignal(256, result);
                            } else {
                                callback.onCallSignal(-257, null);
                            }
                        }
                    }
                }, traceCallback, callback);
                // Covers the paths where no create request went out, so the caller still gets an
                // answer.
                if (!sent && callback != null) {
                    callback.onCallSignal(-257, null);
                }
            }
        }, traceCallback);
    }

    /**
     * 向一台调度到的服务器创建MQ服务通道；host为空时不发送并返回false。
     */
    public static boolean callMqSignalFromHttpsAsync(String accessToken, int deviceId, String deviceIp, String host, int port, Callback callback,
                                                     PreviewTraceCallback traceCallback, ICallMqSignalCallback signalCallback) {
        if (TextUtils.isEmpty(host) || callback == null) {
            return false;
        }
        // The id is taken before the body is built, so a body that fails to build still uses up a
        // number.
        int requestNo = sCreateRequestNo.incrementAndGet();
        JSONObject body = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("device_id", deviceId);
            // The device IP is included only when it is known and
            // GlobalConfiguration.sIsDisDeliverIpToCreate is off.
            if (!TextUtils.isEmpty(deviceIp) && !GlobalConfiguration.sIsDisDeliverIpToCreate) {
                params.put("ip", deviceIp);
            }
            // cascade is sent as 1 or 0, taken from the global setting.
            params.put("cascade", GlobalConfiguration.sIsSupportCascade ? 1 : 0);
            body.put("request_id", String.valueOf(requestNo));
            body.put("access_token", accessToken);
            body.put("mr", new JSONObject().put("params", params));
        } catch (JSONException e) {
            return false;
        }
        // The caller learns the request id before the POST is queued, so it can match even a
        // response that arrives quickly.
        if (signalCallback != null) {
            signalCallback.onCreateRequest(requestNo);
        }
        // The callback is wrapped for tracing under "create_channel", with 1000 as the success
        // code and the body text.
        OkHttpUtils.doPostRequestWithoutHost(signUrl("http://" + host + ":" + port + "/v1/app/create", body), null, body, TAG_CALL_MQ_SERVICE,
                PreviewTraceHttpCallback.wrap(callback, traceCallback, "create_channel", RESULT_CODE_OK, body.toString()));
        return true;
    }

    /**
     * 应答不可用时返回null。
     */
    public static CallMqServiceHttpsResult parseCallMQSignalResponse(Call call, Response response) throws IOException {
        if (response == null || !response.isSuccessful() || response.body() == null) {
            if (response != null) {
                response.close();
            }
            return null;
        }
        String body = response.body().string();
        CallMqServiceHttpsResultJsonParse parse;
        try {
            parse = new Gson().fromJson(body, CallMqServiceHttpsResultJsonParse.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "parseCallMQSignalResponse: e=" + e);
            return null;
        }
        if (parse == null) {
            return null;
        }
        CallMqServiceHttpsResult result = new CallMqServiceHttpsResult();
        // The code is mapped as in parseCallSignalResponse. cascadeReturned marks that the mr
        // result block was present, even when its cascade value is 0.
        result.setResult(coverServerCode(parse.getCode()));
        if (parse.getMr() != null && parse.getMr().getResult() != null) {
            CallMqServiceHttpsResultJsonParse.Result mrResult = parse.getMr().getResult();
            result.setApp_trs_ip(mrResult.getApp_trs_ip());
            result.setApp_trs_port(mrResult.getApp_trs_port());
            result.setCascade(mrResult.getCascade());
            result.setCascadeReturned(true);
            result.setChannel_handle(mrResult.getChannel_handle());
            result.setChannel_token(mrResult.getChannel_token());
            result.setCross_region(mrResult.getCross_region());
            result.setTrs_ip(mrResult.getTrs_ip());
            result.setTrs_port(mrResult.getTrs_port());
            result.setUuid(mrResult.getUuid());
        }
        return result;
    }

    /**
     * 把创建通道的业务结果报给预览时间轴。
     */
    public static void reportPreviewCallMqSignalResponse(PreviewTraceCallback traceCallback, CallMqServiceHttpsResult result) {
        if (traceCallback != null) {
            // A null result is reported as -257.
            traceCallback.onCallMqSignalResponse(result != null ? result.getResult() : -257);
        }
    }

    // ------------------------------------------------------------------ 设备状态

    /**
     * 批量查询设备在线状态，最多等timeout毫秒；失败时返回null。
     */
    public static List<DeviceStatus> getDeviceStatusFromHttpsSync(List<Integer> deviceIdList, List<String> modelList, long timeout) {
        // A null or empty id list returns null without a request.
        if (deviceIdList == null || deviceIdList.isEmpty()) {
            return null;
        }
        JSONObject body = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            // Ids and models are sent as two arrays, and models are left out when the list is null
            // or empty.
            params.put("devices", new JSONArray(deviceIdList));
            if (modelList != null && !modelList.isEmpty()) {
                params.put("models", new JSONArray(modelList));
            }
            body.put("access_token", GlobalDefines.sAccessToken);
            body.put("mr", new JSONObject().put("params", params));
        } catch (JSONException e) {
            return null;
        }
        // timeout is in milliseconds and bounds the HTTP wait.
        String resp = postSync(signUrl(getDevOnlineServer() + "/v1/app/status", body), body, TAG_DEVICE_STATUS, timeout);
        LogUtils.d(TAG, "getDeviceStatusFromHttpsSync: resp=" + resp);
        GetDeviceStatusHttpsJsonParse parse = null;
        if (resp != null) {
            try {
                parse = new Gson().fromJson(resp, GetDeviceStatusHttpsJsonParse.class);
            } catch (Exception e) {
                LogUtils.e(TAG, "getDeviceStatusFromHttpsSync: parse fail, e=" + e);
            }
        }
        // This endpoint signals success with code 0, not 1000.
        if (parse == null || parse.getCode() != 0 || parse.getDevices() == null) {
            return null;
        }
        List<DeviceStatus> statusList = new ArrayList<>();
        for (GetDeviceStatusHttpsJsonParse.DevicesObject device : parse.getDevices()) {
            DeviceStatus status = new DeviceStatus();
            // Every entry is marked 1001, and canUpdate is true only for update_status 1.
            status.setnResult(1001);
            status.setDeviceId(device.getDevice_id());
            status.setnOnlineStat(device.getStatus());
            status.setnAlarmStat(device.getAlarm_status());
            status.setCanUpdate(device.getUpdate_status() == 1);
            status.setUpdateVersion(device.getUpdate_ipc_version());
            statusList.add(status);
        }
        return statusList;
    }

    /**
     * 查询一台设备的在线状态；查不到时返回null。
     */
    public static DeviceStatus getDeviceStatus(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return null;
        }
        // The model is sent only when it is known; the timeout is fixed at 10 s.
        List<DeviceStatus> statusList = getDeviceStatusFromHttpsSync(Collections.singletonList(deviceInfo.getnDevID()),
                deviceInfo.getModel() != null ? Collections.singletonList(deviceInfo.getModel()) : null, 10000L);
        // A single id was asked for, so only the first entry is used.
        return statusList != null && !statusList.isEmpty() ? statusList.get(0) : null;
    }

    /**
     * 配网后查询设备是否已上线：找到设备时结果为1001，在线状态1为在线。
     */
    public static SearchStateResult getSearchStatFromMR(DeviceInfo deviceInfo, long startConfigTime) {
        SearchStateResult result = new SearchStateResult();
        result.setnResult(-257);
        if (deviceInfo == null) {
            return result;
        }
        LogUtils.d(TAG, "getSearchStatFromMR: did=" + deviceInfo.getnDevID() + ", startConfigTime=" + startConfigTime);
        DeviceStatus status = getDeviceStatus(deviceInfo);
        // The answer must be for the same device id; otherwise the result stays -257.
        if (status != null && status.getDeviceId() == deviceInfo.getnDevID()) {
            result.setnResult(1001);
            result.setnOnlineStat(status.getnOnlineStat());
            String server = Functions.getSaveMRServerForID(deviceInfo.getnDevID());
            // The server field falls back to an empty string when no MR server is saved for the
            // id.
            result.setnServerIP(server != null ? server : "");
        }
        return result;
    }

    // ------------------------------------------------------------------ 热点配网

    /**
     * 经设备热点发送绑定信息：mode 1只广播PIN码，mode 2发送配网信息。返回设备的应答码，没有应答时为-257。
     */
    public static int requestBindIotDeviceByAP(int mode, String fastPin, int pinCode, String bindInfo, int userId, long timeout) {
        // Any mode other than 1, such as 2 or 3, sends the bind-verify action.
        int action = mode == 1 ? Protocol.BIND_ACTION_PIN_CODE : Protocol.BIND_ACTION_BIND_VERIFY;
        JSONObject params = Protocol.createBindInfoJsonObj(action, fastPin, pinCode, bindInfo, userId, timeout);
        int randId = Protocol.createRandomId();
        // Framed with the relay flag set, secure type 0, sid 0 and no key, because no session
        // exists on the hotspot.
        byte[] request = Protocol.createCommonJsonRequestBuffer(true, 0, Protocol.CMD_COMMON_IOT, Protocol.METHOD_ID_BIND_ACK_REQUEST, (short) 1,
                (byte) 0, (byte) 0, Protocol.createMagicNum(), randId, params, null);
        if (request == null) {
            return -257;
        }
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setBroadcast(true);
            // receive waits at most 3 s; a timeout throws and ends in -257.
            socket.setSoTimeout(3000);
            socket.send(new DatagramPacket(request, request.length, InetAddress.getByName("255.255.255.255"), Protocol.IOT_PLATFORM_DEVICE_DEFAULT_PORT));
            // Only the first datagram is read, up to 2048 bytes.
            byte[] respBuffer = new byte[2048];
            DatagramPacket respPacket = new DatagramPacket(respBuffer, respBuffer.length);
            socket.receive(respPacket);
            // 应答前64字节为转发头
            int offset = Protocol.DATA_FORWARD_REQ_HEADER_LENGTH;
            // The packet must hold the forward header plus a full common header before the header
            // is parsed.
            if (respPacket.getLength() < offset + Protocol.COMMON_HEADER_LENGTH) {
                return -257;
            }
            ResponseHeader header = Protocol.parseResponseHeader(Arrays.copyOfRange(respBuffer, offset, offset + Protocol.COMMON_HEADER_LENGTH));
            int dataOffset = offset + Protocol.COMMON_HEADER_LENGTH;
            // Bounds check: the payload offset plus dataSize must fit within the received length.
            // For example, dataSize 500 with only 300 bytes left is rejected.
            if (header == null || header.dataSize <= 0 || dataOffset + header.dataSize > respPacket.getLength()) {
                return -257;
            }
            String json = Protocol.decryptJsonData(Arrays.copyOfRange(respBuffer, dataOffset, dataOffset + header.dataSize), header.dataSize, header.secureType, null);
            com.ralnoto.sdk.json.BaseResultJsonParse parse = new Gson().fromJson(json, com.ralnoto.sdk.json.BaseResultJsonParse.class);
            // The device's code is returned raw, not mapped, so a 1000 answer comes back as 1000
            // rather than 256.
            return parse != null && parse.getResult() != null ? parse.getResult().getCode() : -257;
        } catch (Exception e) {
            LogUtils.e(TAG, "requestBindIotDeviceByAP: mode=" + mode + ", e=" + e);
            return -257;
        } finally {
            // The datagram socket is closed on every path, including a receive timeout.
            if (socket != null) {
                socket.close();
            }
        }
    }
}
