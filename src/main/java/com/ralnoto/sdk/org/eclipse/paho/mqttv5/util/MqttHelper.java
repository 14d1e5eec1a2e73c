/*
 * Keeps one MQTT v5 client per broker endpoint in mqttInfoList, indexed by position, and queues
 * subscriptions and publications for each endpoint until its client is connected.
 * connect(position) drives the path. requestCredentials either takes a cached credential entry or
 * posts a signed HTTPS login, onCredentialsReady then hands off to connectMqtt on
 * credentialExecutor, and failures go through restartRequest, retryLoginLater or
 * handleAuthFailure. Each asynchronous step carries an MqttAuthRequest snapshot and re-checks it
 * with isRequestCurrent under stateLock, so work started for a detached client or an earlier
 * account stops instead of touching the new state. The class also builds device call, wake-up and
 * key-exchange payloads, tracks wake-up replies with 8-second timers, and keeps per-device P2P
 * backup state in the default shared preferences. It is a process-wide singleton, and the
 * credential store and preference writes are skipped until init has supplied a Context.
 */
package com.ralnoto.sdk.org.eclipse.paho.mqttv5.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.preview.PreviewTraceEvent;
import com.ralnoto.sdk.objects.CallMqServiceHttpsResult;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallJsonParse;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttHelperInterface;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttVideoCallFinish;
import org.eclipse.paho.mqttv5.client.IMqttToken;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.client.MqttClient;
import org.eclipse.paho.mqttv5.client.MqttConnectionOptions;
import org.eclipse.paho.mqttv5.client.MqttToken;
import org.eclipse.paho.mqttv5.client.persist.MemoryPersistence;
import org.eclipse.paho.mqttv5.common.MqttException;
import org.eclipse.paho.mqttv5.common.MqttMessage;
import org.eclipse.paho.mqttv5.common.packet.MqttProperties;
import org.eclipse.paho.mqttv5.common.packet.MqttPubAck;
import org.eclipse.paho.mqttv5.common.packet.UserProperty;
import com.ralnoto.sdk.tools.ED25519Utils;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.MessagePayloadTools;
import com.ralnoto.sdk.tools.MqExchangeMap;
import com.ralnoto.sdk.tools.OkHttpUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MqttHelper {
    private static final String TAG = "MqttHelper";
    /**
     * Preference key prefix, with the numeric device id appended, for example
     * KEY_P2P_BACKUP_TIME123. It stores the epoch millis at which the P2P backup window opened,
     * and 0 means no window is open.
     */
    public static final String KEY_P2P_BACKUP_TIME = "KEY_P2P_BACKUP_TIME";
    /**
     * Response-topic prefix for control calls. AppCallDeviceControl appends the mid, giving
     * Control/42 for mid 42.
     */
    public static final String MVS_MQTT_IO_CALL_CONTROL_RESPONSE_TOPIC = "Control/";
    public static final String Login_Url = "mq-login.example:8443";
    /**
     * Prefixes that are glued directly onto numeric ids, so device 123 becomes CID123 and account
     * 45 becomes UID45. Parsers elsewhere in this class strip them by length before
     * Integer.parseInt.
     */
    public static final String Topic_Prefix_Dev = "CID";
    public static final String Topic_Prefix_User = "UID";
    /**
     * Response-topic prefix for wake-up publishes. parseWakeUpMid depends on it to map a queued
     * message back to its mid and callback.
     */
    public static final String MVS_MQTT_IO_CALLIN_WAKEUP_RESPONSE_TOPIC = "WakeUp/";
    public static final String CONTROL_LIVE = "live";
    public static final String CONTROL_DOWNLOAD = "download";
    public static final String CONTROL_PLAYBACK = "playback";
    public static final String CONTROL_SEARCH = "search";
    public static final String CONTROL_DEFAULT = "default";
    public static final String CONTROL_SETTING = "setting";
    public static final String TOPIC_TYPE_VIDEO_CALL = "response/topic/for/videoCall";
    /**
     * Values for the act field inside a p2p event's args object.
     */
    public static final int P2P_Eid_Action_Call_Hangup = 2;
    public static final int P2P_Eid_Action_Video_Call = 1;
    /**
     * P2P backup states kept in MqttP2PInfo.p2pStatus and driven by setP2pStatus. UNSTART is the
     * initial state, and it returns there after an MQ exchange succeeds.
     */
    public static final int P2P_STATUS_UNSTART = -1;
    public static final int P2P_START = 0;
    public static final int P2P_SUCCESS = 1;
    public static final int P2P_FAIL = 2;
    /**
     * Appended to the login body JSON before the inner hash in postLogin. Changing it changes
     * every login signature.
     */
    private static final String LOGIN_SIGN_SALT = "SIGN_SALT_PLACEHOLDER";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * helper.
     */
    public static volatile MqttHelper instance;
    /**
     * Process-wide atomic counter, exposed only through the static helpers below.
     */
    public static AtomicInteger mThreadId = new AtomicInteger(0);
    /**
     * Set by init to the application context. While it is null, no MqttAuthStore is created and
     * the P2P preference reads and writes are skipped.
     */
    public static Context appContext = null;
    public static MqttVideoCallFinish videoCallFinish;
    /**
     * Static listener for re-request, subscribe-complete and device-status queries. Readers copy
     * it into a local before the null check, so a concurrent setMqttHelperInterface cannot null it
     * between the check and the call.
     */
    public static MqttHelperInterface mqttHelperInterface;

    /**
     * Written under stateLock by applyAccount and onLogout. It is volatile because postLogin and
     * the topic builders read it without that lock.
     */
    public volatile int accountUid;
    public volatile String accessToken;
    public MqttAuthStore authStore;
    /**
     * Becomes true once the cache has been filled from the store, or once the store has been
     * cleared. applyAccount (on a switch) and onLogout reset it so the next loadAuthCache runs
     * again.
     */
    public boolean authLoaded;
    public boolean loggedOut;
    /**
     * Supplies the AV, SV and BR fields of the login body. If it is still null when postLogin
     * runs, building the body throws and the request is restarted.
     */
    public ClientInfo clientInfo;
    /**
     * Client id taken from the credential entry in onCredentialsReady. The key-exchange publishers
     * strip Topic_Prefix_User from it and parse the rest as the numeric uid, and getCallCtx
     * forwards it as suid.
     */
    public String uid;
    /**
     * Endpoint slots. Their indexes are the position arguments used throughout this class and
     * stored in DeviceMqInfo.position, so entries are only detached in place; the list is cleared
     * as a whole by onLogout or close(.., true).
     */
    public final ArrayList<MqttHelperInfo> mqttInfoList = new ArrayList<>();
    public boolean appBackGround = false;
    /**
     * Main lock over mqttInfoList, the per-endpoint flags and account fields. In this class the
     * narrower locks (authCache, a topic map or list, wakeUpTimeoutLock) are taken while it is
     * held and not the other way round.
     */
    public final Object stateLock = new Object();
    /**
     * Its generation identifies the current account session. Every MqttAuthRequest.timestamp is
     * compared with it, so a generation change invalidates all outstanding requests at once.
     */
    public final MqttAuthCache authCache = new MqttAuthCache();
    // 独立线程池：执行 mqtt 客户端方法
    public final ExecutorService credentialExecutor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "MqttCredentials");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Single daemon thread that runs the delayed login scheduled 3000 ms after retryLoginLater.
     */
    public final ScheduledExecutorService authRetryExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "MqttAuthRetry");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Guards pendingWakeUpTimeouts and each wait's timeoutFuture. It is held only briefly, never
     * across callbacks or reporting.
     */
    public final Object wakeUpTimeoutLock = new Object();
    /**
     * Wake-up waits keyed by mid. At most one wait exists per mid, and registering the same mid
     * again cancels the previous timer.
     */
    public final HashMap<Integer, RemoteWakeUpResponseWait> pendingWakeUpTimeouts = new HashMap<>();
    /**
     * Runs the 8000 ms wake-up reply timers. The same executor is handed to the reporter below.
     */
    public final ScheduledExecutorService wakeUpTimeoutExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "RemoteWakeUpReplyTimeout");
        thread.setDaemon(true);
        return thread;
    });
    public final EmqWakeUpTimeoutReporter wakeUpTimeoutReporter = new EmqWakeUpTimeoutReporter(wakeUpTimeoutExecutor);
    /**
     * Call callbacks keyed by mid (the thread id in mqExchangePublish). Whoever removes an entry
     * is the only one that completes it, which makes each callback fire at most once.
     */
    public Map<Integer, MqttCallInterface> mqttCallInterfaceMap = new ConcurrentHashMap<>();
    /**
     * A ConcurrentHashMap, written by addDeviceMqInfoMapItem and read from worker threads without a
     * common lock.
     */
    public Map<Integer, DeviceMqInfo> deviceMqInfoMap = new ConcurrentHashMap<>();
    /**
     * Plain HashMap of per-device P2P backup counters. addDeviceMqInfoMapItem creates entries when
     * a device is registered, and setP2pStatus creates them if they are missing.
     */
    public final HashMap<Integer, MqttP2PInfo> p2pInfoMap = new HashMap<>();

    /**
     * Thin wrappers over the atomic mThreadId counter; each is atomic on its own.
     */
    public static int addAndGetmThreadId(int m) {
        return mThreadId.addAndGet(m);
    }

    public static int decrementAndGetmThreadId() {
        return mThreadId.decrementAndGet();
    }

    /**
     * Lazy singleton built without a Context; init must run afterwards to attach one.
     */
    public static MqttHelper getInstance() {
        if(instance==null){
            synchronized (MqttHelper.class){
                if(instance==null){
                    instance=new MqttHelper();

                }
            }
        }
        return instance;
    }

    public static int getmThreadId() {
        return mThreadId.get();
    }

    public static int incrementAndGetmThreadId() {
        return mThreadId.incrementAndGet();
    }

    public static void setmThreadId(int value){
        mThreadId.set(value);
    }

    /**
     * Keeps the application context rather than the given one, so an Activity is not retained. The
     * cache is loaded under stateLock because loadAuthCache reads account fields written under
     * that lock.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        MqttHelper helper = MqttHelper.getInstance();
        synchronized (helper.stateLock) {
            helper.loadAuthCache();
        }
    }

    /**
     * Callers hold stateLock. It returns at once once loaded. When the cache generation still
     * belongs to accountUid, it copies the stored entries that are still valid at the current
     * epoch second into memory. When the generation is stale and loggedOut is set, it wipes the
     * store instead. In the remaining case authLoaded stays false, so a later call tries again.
     */
    public final void loadAuthCache() {
        if (authLoaded) {
            return;
        }
        if (authStore == null && appContext != null) {
            authStore = new MqttAuthStore(appContext);
        }
        if (authStore == null) {
            return;
        }
        // The generation is read under the cache's own monitor so it pairs with switchAccount and
        // clear. The same value is then passed to isCurrent and putEntries, so entries cannot land
        // under a newer session.
        long generation;
        synchronized (authCache) {
            generation = authCache.getGeneration();
        }
        if (authCache.isCurrent(accountUid, generation)) {
            authCache.putEntries(
                    accountUid,
                    generation,
                    authStore.loadEntries(accountUid, System.currentTimeMillis() / 1000),
                    System.currentTimeMillis() / 1000);
            authLoaded = true;
        } else if (loggedOut) {
            authStore.clearStore();
            authLoaded = true;
        }
    }

    /**
     * Callers hold stateLock. It writes back only the entries still valid at the current epoch
     * second for accountUid and the current generation, so expired or removed credentials drop out
     * of the store.
     */
    public final void saveAuthCache() {
        if (authStore == null && appContext != null) {
            authStore = new MqttAuthStore(appContext);
        }
        if (authStore == null) {
            return;
        }
        long generation;
        synchronized (authCache) {
            generation = authCache.getGeneration();
        }
        authStore.saveEntries(
                accountUid,
                authCache.getValidEntries(accountUid, generation, System.currentTimeMillis() / 1000),
                System.currentTimeMillis() / 1000);
    }

    /**
     * Marks every subscription as unsent so subscribePending resends them on the next connection.
     * connectMqtt uses clean start with session expiry 0, so the broker keeps no subscriptions
     * across a reconnect. Queued publications are left untouched.
     */
    public static void resetInfoState(MqttHelperInfo info) {
        Map<String, TopicBean> subTopicFilters = info.subTopicFilters;
        if (subTopicFilters != null) {
            synchronized (subTopicFilters) {
                for (TopicBean topics : info.subTopicFilters.values()) {
                    if (topics != null) {
                        topics.sent = false;
                    }
                }
            }
        }
        info.isConnecting = false;
        info.isConnected = false;
    }

    /**
     * Undoes the optimistic sent=true set by subscribePending when subscribeAsync could not be
     * submitted, so a later connect retries those topics. It does nothing if the client was
     * replaced or the request has gone stale.
     */
    public final void resetTopicsPending(MqttAuthRequest req, MqttClient client, String[] topics) {
        synchronized (stateLock) {
            if (!isRequestCurrent(req) || req.info.mqttClient != client) {
                return;
            }
            Map<String, TopicBean> subTopicFilters = req.info.subTopicFilters;
            if (subTopicFilters == null) {
                return;
            }
            synchronized (subTopicFilters) {
                for (String topic : topics) {
                    TopicBean topicBean = subTopicFilters.get(topic);
                    if (topicBean != null) {
                        topicBean.sent = false;
                    }
                }
            }
        }
    }

    /**
     * Marks each acknowledged topic as sent, under stateLock and only while req is current and
     * client is still the endpoint's client. For $SYS disconnected topics it looks up the device,
     * and devices at pver 5 or higher are collected and passed in one batch to subscribeCompleted.
     * Topics not present in the map are ignored.
     */
    public static void markSubscribeResult(MqttHelper helper, MqttAuthRequest req, MqttClient client, String[] topics) {
        synchronized (helper.stateLock) {
            if (!helper.isRequestCurrent(req) || req.info.mqttClient != client) {
                return;
            }
            Map<String, TopicBean> subTopicFilters = req.info.subTopicFilters;
            if (subTopicFilters == null) {
                return;
            }

            // 收集需要请求初始状态的设备列表
            ArrayList<String> initialStatusDevices = new ArrayList<>();

            synchronized (subTopicFilters) {
                for (String topic : topics) {
                    TopicBean topicBean = subTopicFilters.get(topic);
                    if (topicBean != null) {
                        // 检查是否是设备离线订阅主题
                        if (topicBean.topic.startsWith("$SYS/") && topicBean.topic.endsWith("disconnected")) {
                            // 从主题中提取设备ID：$SYS/brokers/+/clients/{deviceId}/disconnected
                            String deviceId = topicBean.topic.replace("$SYS/brokers/+/clients/", "")
                                                             .replace("/disconnected", "");
                            // Worked example: $SYS/brokers/+/clients/CID123/disconnected is
                            // reduced to CID123 by the two replaces, and substring(3) then gives
                            // cid 123.
                            int cid = Integer.parseInt(deviceId.substring(Topic_Prefix_Dev.length()));
                            DeviceMqInfo deviceInfo = helper.deviceMqInfoMap.get(cid);
                            if (deviceInfo != null) {
                                if (deviceInfo.getPver() >= 5) {
                                    // 新mq（pver>=5）：订阅成功后请求初始状态
                                    initialStatusDevices.add(deviceId);
                                    LogUtils.dCheckStatusVerbose("MqttHelper", "event=mq_subscribe_complete did=",
                                            cid, " pver=", deviceInfo.getPver(),
                                            " result=request_initial_http_status", " mqServer=", req.url);
                                } else {
                                    // 旧mq（pver<5）：订阅成功后不请求初始状态
                                    LogUtils.dCheckStatusVerbose("MqttHelper", "event=mq_subscribe_complete did=",
                                            cid, " pver=", deviceInfo.getPver(),
                                            " result=skip_initial_http_status reason=old_mq",
                                            " mqServer=", req.url);
                                }
                            }
                        }
                        topicBean.sent = true;
                    }
                }
            }

            // 通知订阅完成
            if (!initialStatusDevices.isEmpty()) {
                MqttHelperInterface helperInterface = mqttHelperInterface;
                if (helperInterface != null) {
                    helperInterface.subscribeCompleted(initialStatusDevices);
                }
            }
        }
    }

    /**
     * Forces a disconnect with zero quiesce and disconnect timeouts, then closes the client. If
     * either step throws, it falls back to close(true). Failures are only logged, so callers can
     * use it as a fire-and-forget cleanup.
     */
    public static void closeClient(MqttClient client) {
        try {
            client.disconnectForcibly(0L, 0L, false);
            client.close();
        } catch (Exception e) {
            LogUtils.e(TAG, "MQTT close failed", e);
            try {
                client.close(true);
            } catch (MqttException closeException) {
                LogUtils.e(TAG, "MQTT forced close failed", closeException);
            }
        }
    }

    /**
     * Recovers the mid from a wake-up response topic. WakeUp/42 gives 42, while a missing property
     * set, another prefix or a non-numeric tail gives null. publishPending and publishTopic use
     * this to find the wake-up callback or timer that belongs to a queued message.
     */
    public static Integer parseWakeUpMid(MqttProperties properties) {
        if (properties == null) {
            return null;
        }
        String responseTopic = properties.getResponseTopic();
        if (responseTopic == null || !responseTopic.startsWith(MVS_MQTT_IO_CALLIN_WAKEUP_RESPONSE_TOPIC)) {
            return null;
        }
        try {
            return Integer.parseInt(responseTopic.substring(responseTopic.lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Reports one publish outcome to the preview tracer, only when reporting is on and a callback
     * exists. With a PUBACK, returnCode is taken from it and the description is the PUBACK's
     * fields as JSON. Otherwise, or if serialisation fails, the description comes from the
     * explicit error, or failing that from the token's exception.
     */
    public static void traceMqttPublish(MqttCallInterface callback, IMqttToken token, Throwable error) {
        if (!GlobalConfiguration.sIsOpenPreviewReport || callback == null) {
            return;
        }
        int returnCode = -1;
        Object response = token == null ? null : token.getResponse();
        if (response instanceof MqttPubAck) {
            MqttPubAck pubAck = (MqttPubAck) response;
            returnCode = pubAck.getReturnCode();
        }
        String description = null;
        if (response instanceof MqttPubAck) {
            MqttPubAck pubAck = (MqttPubAck) response;
            try {
                JSONObject root = new JSONObject();
                root.put("messageId", pubAck.getMessageId());
                root.put("returnCode", pubAck.getReturnCode());
                MqttProperties properties = pubAck.getProperties();
                if (properties != null) {
                    JSONObject props = new JSONObject();
                    if (properties.getReasonString() != null) {
                        props.put("reasonString", properties.getReasonString());
                    }
                    List<UserProperty> userProperties = properties.getUserProperties();
                    if (userProperties != null && !userProperties.isEmpty()) {
                        JSONArray users = new JSONArray();
                        for (UserProperty userProperty : userProperties) {
                            JSONObject entry = new JSONObject();
                            entry.put("key", userProperty.getKey());
                            entry.put("value", userProperty.getValue());
                            users.put(entry);
                        }
                        props.put("userProperties", users);
                    }
                    root.put("properties", props);
                }
                description = root.toString();
            } catch (JSONException e) {
                LogUtils.e(TAG, "Preview PUBACK serialization failed", e);
            }
        }
        if (description == null) {
            Throwable cause = error;
            if (cause == null && token != null) {
                cause = token.getException();
            }
            description = PreviewTraceEvent.describeException(cause);
        }
        // Status derivation: a PUBACK response gives 0. No PUBACK but an MqttToken with a non-zero
        // message id gives -1001. Anything else, including a null token, keeps -1002.
        int status = -1002;
        if (response instanceof MqttPubAck) {
            status = 0;
        } else if (token instanceof MqttToken && token.getMessageId() != 0) {
            status = -1001;
        }
        tracePublishResult(callback, status, returnCode, description);
    }

    /**
     * Tracer exceptions are swallowed and logged so a faulty preview callback cannot break the
     * publish or failure path that called it.
     */
    public static void tracePublishResult(MqttCallInterface callback,
                                          int status, int returnCode, String description) {
        if (!GlobalConfiguration.sIsOpenPreviewReport || callback == null) {
            return;
        }
        try {
            callback.onPublishResult(status, returnCode, description);
        } catch (RuntimeException exception) {
            LogUtils.e(TAG, "Preview publish trace result failed", exception);
        }
    }

    /**
     * Static form for callers outside the lock. isRequestCurrent itself needs stateLock held.
     */
    public static boolean isRequestCurrentFor(MqttHelper helper, MqttAuthRequest req) {
        synchronized (helper.stateLock) {
            return helper.isRequestCurrent(req);
        }
    }

    /**
     * True only while the request is current and this exact client object is still installed on
     * the endpoint. connectMqtt re-checks this after each blocking step.
     */
    public final boolean isClientCurrent(MqttClient client, MqttAuthRequest req) {
        synchronized (stateLock) {
            return isRequestCurrent(req) && req.info.mqttClient == client;
        }
    }

    /**
     * Caller must hold stateLock. A request is current only if the account generation is
     * unchanged, its info is still in mqttInfoList, the endpoint URL is unchanged, and no detach
     * or new request has bumped info.requestGeneration. Example: a request captured at
     * requestGeneration 5 fails once close() moves the info to 6.
     */
    public final boolean isRequestCurrent(MqttAuthRequest req) {
        long generation;
        synchronized (authCache) {
            generation = authCache.getGeneration();
        }
        return req.timestamp == generation && mqttInfoList.contains(req.info)
                && TextUtils.equals(req.url, req.info.url) && req.requestGeneration == req.info.requestGeneration;
    }

    /**
     * Walks the cause chain looking for an MqttException with MQTT 5 reason code 134 (bad user
     * name or password) or 135 (not authorized). The self-cause test ends the walk on an exception
     * that names itself as its cause.
     */
    public static boolean isAuthError(Exception exception) {
        for (Throwable cause = exception; cause != null; cause = cause.getCause()) {
            if (cause instanceof MqttException) {
                int reasonCode = ((MqttException) cause).getReasonCode();
                if (reasonCode == 134 || reasonCode == 135) {
                    return true;
                }
            }
            if (cause.getCause() == cause) {
                break;
            }
        }
        return false;
    }

    /**
     * Caller holds stateLock. It cancels any HTTP login tagged for this URL and bumps
     * requestGeneration so every in-flight request for the info turns stale. Automatic reconnect
     * is switched off on the old options so the old client stops retrying before it is closed. The
     * old client is returned so the caller can close it outside the lock.
     */
    public static MqttClient detachClient(MqttHelperInfo info) {
        if (!TextUtils.isEmpty(info.url)) {
            OkHttpUtils.cancel("TAG_MQTT_LOGIN" + info.url);
        }
        info.requestGeneration += 1L;
        MqttConnectionOptions options = info.connectionOptions;
        if (options != null) {
            options.setAutomaticReconnect(false);
        }
        MqttClient oldClient = info.mqttClient;
        info.mqttClient = null;
        info.connectionOptions = null;
        info.isRequesting = false;
        info.requestResult = false;
        resetInfoState(info);
        return oldClient;
    }

    /**
     * Starts a credential fetch for one endpoint unless one is already running, a connect is in
     * progress, the URL is empty, or the cache generation no longer belongs to accountUid. When
     * reached from connect, stateLock is still held here because Java monitors are reentrant. A
     * cached, unexpired entry skips the HTTP login.
     */
    public final void requestCredentials(int position) {
        MqttAuthRequest request;
        MqttAuthCache.Entry entry;
        synchronized (stateLock) {
            if (position < 0 || position >= mqttInfoList.size()) {
                return;
            }
            MqttHelperInfo info = mqttInfoList.get(position);
            long generation = authCache.getGeneration();
            if (info == null || TextUtils.isEmpty(info.url) || !authCache.isCurrent(accountUid, generation)
                    || info.isRequesting || info.isConnecting) {
                return;
            }
            // Cancels a leftover login for the same URL and then bumps the generation, so a late
            // response from an earlier attempt fails isRequestCurrent.
            OkHttpUtils.cancel("TAG_MQTT_LOGIN" + info.url);
            info.authenticated = false;
            info.requestGeneration += 1L;
            // Built after the increment so its requestGeneration matches the info, and built
            // before the flags change so the cache lookup uses the same generation.
            request = new MqttAuthRequest(info, generation);
            entry = authCache.getEntry(accountUid, request.url, generation, System.currentTimeMillis() / 1000L);
            info.isRequesting = true;
            info.requestResult = false;
        }
        if (entry != null) {
            LogUtils.i(TAG, "MQTT credential cache hit: " + request.url);
            onCredentialsReady(request, entry);
        } else {
            login(request);
        }
    }

    /**
     * Moves the endpoint from requesting to connecting and records the client id. connectMqtt is
     * queued on credentialExecutor because client.connect blocks for up to the 10-second
     * connection timeout.
     */
    public final void onCredentialsReady(MqttAuthRequest request, MqttAuthCache.Entry entry) {
        synchronized (stateLock) {
            if (!isRequestCurrent(request)) {
                return;
            }
            request.info.requestResult = true;
            request.info.isRequesting = false;
            request.info.isConnecting = true;
            uid = entry.clientId;
        }
        credentialExecutor.execute(() -> connectMqtt(request, entry));
    }

    /**
     * Re-checks the request under stateLock before posting, since retryLoginLater and
     * handleAuthFailure call this later from other threads.
     */
    public final void login(MqttAuthRequest request) {
        synchronized (stateLock) {
            if (!isRequestCurrent(request)) {
                return;
            }
            postLogin(request);
        }
    }

    /**
     * Body fields: account uid, access token, fixed pver 3, and a client object built from
     * clientInfo. The same timestamp value is hashed into the signature and sent in the query. The
     * OkHttp tag TAG_MQTT_LOGIN plus the endpoint is what detachClient and requestCredentials
     * cancel. If building the body fails, the request restarts instead of logging in.
     */
    public final void postLogin(MqttAuthRequest request) {
        JSONObject body = new JSONObject();
        JSONObject client = new JSONObject();
        try {
            body.put("UID", accountUid);
            body.put("atoken", accessToken);
            body.put("pver", 3);
            client.put("AV", getInstance().getClientInfo().getAppVersion());
            client.put("SV", getInstance().getClientInfo().getSysVersion());
            client.put("BR", getInstance().getClientInfo().getBrand());
            body.put("client", client);
        } catch (Exception e) {
            restartRequest(request);
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // 签名：md5(md5(body + salt) + timestamp)
        String signature = GlobalDefines.md5(GlobalDefines.md5(body + LOGIN_SIGN_SALT) + currentTimeMillis);
        String url = "https://" + request.url + "/v1/app/login?signature=" + signature + "&timestamp=" + currentTimeMillis;
        OkHttpUtils.doPostRequestWithoutHost(url, body, "TAG_MQTT_LOGIN" + request.url,
                new MqttHelper$3(this, request));
    }

    /**
     * Runs on credentialExecutor. It drops an expired entry, normalises the broker URL, builds the
     * client and installs it on the endpoint, and then checks after every blocking step that the
     * request and client are still current. A client that has lost its slot is closed at once.
     * Connect failures go to handleAuthFailure for authentication reason codes and to
     * restartRequest for everything else.
     */
    public final void connectMqtt(MqttAuthRequest request, MqttAuthCache.Entry entry) {
        int position;
        synchronized (stateLock) {
            if (!isRequestCurrent(request)) {
                return;
            }
            position = mqttInfoList.indexOf(request.info);
            // expiredSeconds is in epoch seconds, and 0 means no expiry. An expired entry is dropped
            // from memory and from the store before the request restarts, so the restart goes
            // through a fresh HTTP login.
            if (entry.expiredSeconds > 0L && System.currentTimeMillis() / 1000L >= entry.expiredSeconds) {
                authCache.removeEntry(request.timestamp, request.url, accountUid);
                saveAuthCache();
                restartRequest(request);
                return;
            }
        }
        // When replacement is configured and the broker URL equals mReplacedMQSL exactly,
        // mReplaceMQSL is used in its place.
        String brokerUrl = entry.brokerUrl;
        if (GlobalConfiguration.sIsReplaceMQSL && brokerUrl.equals(GlobalConfiguration.mReplacedMQSL)) {
            brokerUrl = GlobalConfiguration.mReplaceMQSL;
        }
        if (brokerUrl.startsWith("mqtts://")) {
            brokerUrl = "ssl://" + brokerUrl.substring(8);
        } else if (brokerUrl.startsWith("mqtt://")) {
            brokerUrl = "tcp://" + brokerUrl.substring(7);
        }
        LogUtils.i(TAG, "connectMqtt: endpoint=" + request.url + ", broker=" + brokerUrl);
        // Clean start with session expiry 0 leaves no broker session after a disconnect, which is
        // why subscriptions are re-queued by resetInfoState. The keep-alive and connect timeouts
        // are 10 s, and automatic reconnect backs off to at most 8000 ms.
        MqttConnectionOptions options = new MqttConnectionOptions();
        options.setUserName(entry.user);
        options.setPassword(entry.password.getBytes(StandardCharsets.UTF_8));
        options.setCleanStart(true);
        options.setConnectionTimeout(10);
        options.setAutomaticReconnect(true);
        options.setHttpsHostnameVerificationEnabled(true);
        options.setKeepAliveInterval(10);
        options.setMaxReconnectDelay(8000);
        options.setSessionExpiryInterval(0L);
        MqttClient client = null;
        try {
            client = new MqttClient(brokerUrl, entry.clientId, new MemoryPersistence());
            // If the request went stale while the client was being created, automatic reconnect is
            // disabled and the client is never installed, so the check that follows closes it.
            synchronized (stateLock) {
                if (!isRequestCurrent(request)) {
                    options.setAutomaticReconnect(false);
                } else {
                    request.info.mqttClient = client;
                    request.info.connectionOptions = options;
                }
            }
            if (!isClientCurrent(client, request)) {
                closeClient(client);
                return;
            }
            client.setCallback(new MqttHelper$4(this, request, client, position));
            if (!isClientCurrent(client, request)) {
                closeClient(client);
                return;
            }
            client.connect(options);
            if (!isClientCurrent(client, request)) {
                closeClient(client);
            }
        } catch (Exception e) {
            if (client == null || isClientCurrent(client, request)) {
                LogUtils.e(TAG, "MQTT connection failed: endpoint=" + request.url, e);
                if (client != null && isAuthError(e)) {
                    handleAuthFailure(client, request);
                } else {
                    restartRequest(request);
                }
            }
        }
    }

    /**
     * Detaches under the lock and closes the old client on the executor. It then asks the listener
     * for a full re-request, but only while the account generation is unchanged and the info is
     * still in the list. requestGeneration is not re-checked there, because the detach has just
     * bumped it.
     */
    public final void restartRequest(MqttAuthRequest request) {
        MqttClient client;
        synchronized (stateLock) {
            if (!isRequestCurrent(request)) {
                return;
            }
            client = detachClient(request.info);
        }
        credentialExecutor.execute(() -> {
            if (client != null) {
                closeClient(client);
            }
            synchronized (stateLock) {
                if (request.timestamp != authCache.getGeneration() || !mqttInfoList.contains(request.info)) {
                    return;
                }
            }
            restartConnectMq();
        });
    }

    /**
     * Forgets the cached entry (in memory and in the store), detaches the client and keeps
     * isRequesting set, so connect will not start a parallel request. It then logs in again after
     * 3000 ms with a fresh snapshot taken after the detach's generation bump.
     */
    public final void retryLoginLater(MqttAuthRequest request) {
        MqttClient client;
        MqttAuthRequest retryRequest;
        synchronized (stateLock) {
            if (!isRequestCurrent(request)) {
                return;
            }
            authCache.removeEntry(request.timestamp, request.url, accountUid);
            saveAuthCache();
            client = detachClient(request.info);
            request.info.isRequesting = true;
            retryRequest = new MqttAuthRequest(request.info, request.timestamp);
        }
        credentialExecutor.execute(() -> {
            if (client != null) {
                closeClient(client);
            }
            authRetryExecutor.schedule(() -> login(retryRequest), 3000L, TimeUnit.MILLISECONDS);
        });
    }

    /**
     * Drops the cached credential, then retries according to the authenticated marker. Trace:
     * requestCredentials clears it, so the first auth failure sets it and forces a fresh HTTP
     * login. If those new credentials also fail, wasAuthenticated is true and restartRequest hands
     * over to the listener's full re-request.
     */
    public final void handleAuthFailure(MqttClient client, MqttAuthRequest request) {
        boolean wasAuthenticated;
        MqttAuthRequest retryRequest;
        synchronized (stateLock) {
            if (!isRequestCurrent(request) || request.info.mqttClient != client) {
                return;
            }
            authCache.removeEntry(request.timestamp, request.url, accountUid);
            saveAuthCache();
            MqttHelperInfo info = request.info;
            wasAuthenticated = info.authenticated;
            detachClient(info);
            info.authenticated = true;
            info.isRequesting = true;
            retryRequest = new MqttAuthRequest(info, request.timestamp);
        }
        credentialExecutor.execute(() -> {
            closeClient(client);
            if (wasAuthenticated) {
                restartRequest(retryRequest);
            } else {
                LogUtils.i(TAG, "Refreshing MQTT credentials: " + retryRequest.url);
                login(retryRequest);
            }
        });
    }

    /**
     * Delegates every check to the platform's default X509TrustManager, which is looked up again
     * on each call. Lookup failures surface as CertificateException.
     */
    public static class DefaultSSLManager implements TrustManager, X509TrustManager {

        /**
         * Initialising the factory with a null KeyStore selects the platform's default trust
         * store. The first X509TrustManager it returns is used.
         */
        private static X509TrustManager platformTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            throw new CertificateException("No default X509TrustManager available");
        }

        //X509TrustManager
        @Override
        public void checkClientTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        /**
         * Returns an empty array instead of throwing when no platform trust manager can be
         * obtained.
         */
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[0];
            }
        }

        //TrustManager
        public boolean isClientTrusted(X509Certificate[] chain) {
            // Uses the first certificate's public-key algorithm as the authType. An empty or null
            // chain, and any checked or runtime failure, yield false instead of an exception.
            if (chain == null || chain.length == 0) {
                return false;
            }
            try {
                checkClientTrusted(chain, chain[0].getPublicKey().getAlgorithm());
                return true;
            } catch (CertificateException | RuntimeException e) {
                return false;
            }
        }

        public boolean isServerTrusted(X509Certificate[] chain) {
            // Same conversion as isClientTrusted, applied to the server check.
            if (chain == null || chain.length == 0) {
                return false;
            }
            try {
                checkServerTrusted(chain, chain[0].getPublicKey().getAlgorithm());
                return true;
            } catch (CertificateException | RuntimeException e) {
                return false;
            }
        }
    }

    /**
     * Connection state for one broker endpoint. isRequesting, isConnecting and isConnected are
     * written under stateLock in this class and are volatile for lock-free reads such as connect's
     * early return. requestGeneration and authenticated feed isRequestCurrent and
     * handleAuthFailure.
     */
    public static class MqttHelperInfo {
        public volatile boolean isConnected = false;
        public volatile boolean isConnecting = false;
        public volatile boolean isRequesting = false;
        public volatile boolean requestResult = false;
        /**
         * Device ids with the CID prefix, for example CID123. The subscribe helpers parse the
         * number out of each entry.
         */
        public List<String> deviceIdList;
        public volatile MqttClient mqttClient;
        public Map<String, TopicBean> subTopicFilters;    // key为主题，value为TopicBean（包含topic及订阅状态）
        public List<TopicBean> pubTopicFilters;   // list之中为发布的topic及payload
        public String url;
        public MqttConnectionOptions connectionOptions;
        /**
         * Bumped by requestCredentials and detachClient. Any MqttAuthRequest holding an older
         * value is stale.
         */
        public long requestGeneration;
        /**
         * Marks that one credential refresh has already been tried after an auth failure; see
         * handleAuthFailure.
         */
        public boolean authenticated;

        public MqttHelperInfo() {
        }

        public MqttHelperInfo(List<String> deviceIdList, String url) {
            this.deviceIdList = deviceIdList;
            this.url = url;
        }

        public List<String> getDeviceIdList() {
            return deviceIdList;
        }

        public void setDeviceIdList(List<String> deviceIdList) {
            this.deviceIdList = deviceIdList;
        }

        public MqttClient getMqttClient() {
            return mqttClient;
        }

        public void setMqttClient(MqttClient mqttClient) {
            this.mqttClient = mqttClient;
        }

        public List<TopicBean> getPubTopicFilters() {
            return this.pubTopicFilters;
        }

        /**
         * The list must already exist. publishTopic creates it on first use.
         */
        public void addPubTopicFilters(TopicBean topicBean) {
            this.pubTopicFilters.add(topicBean);
        }

        public Map<String, TopicBean> getSubTopicFilters() {
            return subTopicFilters;
        }

        public void setPubTopicFilters(List<TopicBean> pubTopicFilters) {
            this.pubTopicFilters = pubTopicFilters;
        }

        public void setSubTopicFilters(Map<String, TopicBean> subTopicFilters) {
            this.subTopicFilters = subTopicFilters;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isConnected() {
            return isConnected;
        }

        public void setConnected(boolean connected) {
            isConnected = connected;
        }

        public boolean isConnecting() {
            return isConnecting;
        }

        public void setConnecting(boolean connecting) {
            isConnecting = connecting;
        }

        public boolean isRequesting() {
            return isRequesting;
        }

        public void setRequesting(boolean requesting) {
            isRequesting = requesting;
        }

        public boolean isRequestResult() {
            return requestResult;
        }

        public void setRequestResult(boolean requestResult) {
            this.requestResult = requestResult;
        }

        /**
         * The map must already exist. subscribeTopic creates a HashMap on first use.
         */
        public void putSubTopicFilters(String topic, TopicBean tb) {
            subTopicFilters.put(topic, tb);
        }

        @Override
        public String toString() {
            return "MqttHelperInfo{" +
                    "deviceIdList=" + deviceIdList +
                    ", isConnected=" + isConnected +
                    ", isConnecting=" + isConnecting +
                    ", isRequesting=" + isRequesting +
                    ", requestResult=" + requestResult +
                    ", mqttClient=" + mqttClient +
                    ", subTopicFilters=" + subTopicFilters +
                    ", pubTopicFilters=" + pubTopicFilters +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    /**
     * Immutable snapshot passed to every async step. timestamp holds the authCache generation, not
     * a clock time, and url and requestGeneration are copied from the info at construction, so
     * later changes to the info make the snapshot fail isRequestCurrent.
     */
    public static final class MqttAuthRequest {
        public final MqttHelperInfo info;
        public final String url;
        public final long timestamp;
        public final long requestGeneration;

        public MqttAuthRequest(MqttHelperInfo info, long timestamp) {
            this.info = info;
            this.url = info.url;
            this.timestamp = timestamp;
            this.requestGeneration = info.requestGeneration;
        }
    }

    /**
     * Device and app details sent in the login request body.
     */
    public static class ClientInfo {
        public String sysVersion;
        public String appVersion;
        public String brand;
        public String language;

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getSysVersion() {
            return sysVersion;
        }

        public void setSysVersion(String sysVersion) {
            this.sysVersion = sysVersion;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        @Override
        public String toString() {
            return "ClientInfo{" +
                    "appVersion='" + appVersion + '\'' +
                    ", sysVersion='" + sysVersion + '\'' +
                    ", brand='" + brand + '\'' +
                    ", language='" + language + '\'' +
                    '}';
        }
    }

    /**
     * Per-device routing data. pver selects the protocol: below 3 uses the svr/request key
     * exchange, 3 and 4 the wakeup topic, and 5 and above the encrypted call topic. position
     * indexes mqttInfoList, randKey feeds the payload builder, and a non-zero masterUid adds
     * shared-device topics. dtype starts at -1, meaning not yet known.
     */
    public static class DeviceMqInfo {
        public String connectNode;
        public boolean lan;
        public volatile int dtype = -1;
        /**
         * Maps a control type to the thread id that claimed it. mqExchangePublish lets only the
         * claiming id publish.
         */
        public Map<String, Integer> controlThreadMap = new HashMap<>();
        public int pver;
        public String randKey;
        public int position;
        public int masterUid;


        public DeviceMqInfo(int pver, String randKey, int position, int masterUid) {
            this.pver = pver;
            this.randKey = randKey;
            this.position = position;
            this.masterUid = masterUid;
        }

        public boolean isLan() {
            return lan;
        }

        public int getMasterUid() {
            return masterUid;
        }

        public void setMasterUid(int masterUid) {
            this.masterUid = masterUid;
        }

        public void setLan(boolean lan) {
            this.lan = lan;
        }

        public int getPver() {
            return pver;
        }

        public void setPver(int pver) {
            this.pver = pver;
        }

        public String getConnectNode() {
            return connectNode;
        }

        public void setConnectNode(String connectNode) {
            this.connectNode = connectNode;
        }

        public int getDtype() {
            return dtype;
        }

        public void setDtype(int dtype) {
            this.dtype = dtype;
        }

        public Map<String, Integer> getControlThreadMap() {
            return controlThreadMap;
        }

        public void setControlThreadMap(Map<String, Integer> controlThreadMap) {
            this.controlThreadMap = controlThreadMap;
        }

        public String getRandKey() {
            return randKey;
        }

        public void setRandKey(String randKey) {
            this.randKey = randKey;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public String toString() {
            return "DeviceMqInfo{" +
                    "connectNode='" + connectNode + '\'' +
                    ", pver=" + pver +
                    ", dtype=" + dtype +
                    ", randKey='" + randKey + '\'' +
                    ", position=" + position +
                    ", masterUid=" + masterUid +
                    '}';
        }
    }

    /**
     * A wake-up awaiting its reply. AppCallDeviceWakeUp creates it without a timer.
     * scheduleWakeUpTimeout later fills in the nodes and the generation (stored in timestamp) and
     * starts the single 8000 ms timer.
     */
    public static class RemoteWakeUpResponseWait {
        public final int deviceId;
        public final int mid;
        public String emqxNode;
        public String deviceConnectNode;
        public long timestamp;
        public ScheduledFuture<?> timeoutFuture;

        public RemoteWakeUpResponseWait(int deviceId, int mid) {
            this.deviceId = deviceId;
            this.mid = mid;
        }
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public Map<Integer, MqttCallInterface> getMqttCallInterfaceMap() {
        return mqttCallInterfaceMap;
    }

    public MqttHelperInterface getMqttHelperInterface() {
        return mqttHelperInterface;
    }

    public void removeMqttCallInterfaceMapItem(int mid) {
        mqttCallInterfaceMap.remove(mid);
    }

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public void setAppBackGround(boolean appBackGround) {
        this.appBackGround = appBackGround;
    }

    public boolean isAppBackGround() {
        return appBackGround;
    }

    /**
     * Queues a control call (call 5) whose ctx wraps method_id, the params and the current millis.
     * The topic for cid 123 and account 45 is CID/CID123/UID/UID45/call. The payload is built by
     * MessagePayloadTools with the device's randKey. Nothing is sent until connect(position)
     * flushes the queue. Errors are logged, and the helper is returned for chaining.
     */
    public MqttHelper AppCallDeviceControl(JSONObject ctx, int method_id, int cid, int position, int mid) {
        try {
            String topic = Topic_Prefix_Dev + "/" + Topic_Prefix_Dev + cid + "/" + Topic_Prefix_User + "/" + Topic_Prefix_User + accountUid + "/call";

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("call", 5);
            jsonObject.put("mid", mid);
            LogUtils.d(TAG, "AppCallDeviceWakeUp mid=" + mid);
            JSONObject jsonContent = new JSONObject();
            jsonContent.put("id", mid);
            jsonContent.put("method_id", method_id);
            jsonContent.put("ts", System.currentTimeMillis());
            jsonContent.put("chn", 1);
            jsonContent.put("params", ctx);
            jsonObject.put("ctx", jsonContent);
            MqttMessage message = new MqttMessage();
            MqttProperties properties = new MqttProperties();
            properties.setResponseTopic(MVS_MQTT_IO_CALL_CONTROL_RESPONSE_TOPIC + mid);
            message.setQos(1);
            // May block the caller for up to about 2 s while the device entry is missing; a
            // placeholder comes back after that.
            DeviceMqInfo deviceInfo = getInstance().getDeviceMqInfoMapItem(cid);
            String randKey = deviceInfo.getRandKey();
            byte[] newMessage = MessagePayloadTools.newMessageLoad(Topic_Prefix_Dev + cid, Topic_Prefix_User + accountUid, randKey, (byte) 0, (byte) 0, 0, 0, jsonObject.toString());

            message.setPayload(newMessage);
            message.setProperties(properties);
            publishTopic(topic, message, position);
        } catch (Exception e) {
            LogUtils.e(TAG, "AppCallDeviceWakeUp: e=" + e.getMessage());
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Queues a wake-up call (call 1) with response topic WakeUp/<mid>, which lets publishPending
     * find the callback again. A reply wait is registered only under the same conditions in which
     * createCallInWakeUp adds the id field. On any exception the mid's callback is failed with -1
     * and its timer is cancelled.
     */
    public MqttHelper AppCallDeviceWakeUp(String uuid, CallMqServiceHttpsResult callMqServiceHttpsResult, int cid, int position, int mid) {

        try {
            String topic = Topic_Prefix_Dev + "/" + Topic_Prefix_Dev + cid + "/" + Topic_Prefix_User + "/" + Topic_Prefix_User + accountUid + "/call";

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("call", 1);
            jsonObject.put("mid", mid);
            LogUtils.d(TAG, "AppCallDeviceWakeUp mid=" + mid);

            DeviceMqInfo deviceInfo = getInstance().getDeviceMqInfoMapItem(cid);
            int dtype = deviceInfo.getDtype();

            jsonObject.put("ctx", createCallInWakeUp(uuid, callMqServiceHttpsResult, mid, dtype));
            MqttCallInterface callback = mqttCallInterfaceMap.get(mid);

            if (GlobalConfiguration.sIsOpenPreviewReport && callback != null) {
                try {
                    callback.onPublishRequest(jsonObject.toString());
                } catch (RuntimeException exception) {
                    LogUtils.e(TAG, "Preview publish request trace failed", exception);
                }
            }
            MqttMessage message = new MqttMessage();
            MqttProperties properties = new MqttProperties();
            properties.setResponseTopic(MVS_MQTT_IO_CALLIN_WAKEUP_RESPONSE_TOPIC + mid);
            message.setQos(1);
            String randKey = deviceInfo.getRandKey();
            byte[] newMessage = MessagePayloadTools.newMessageLoad(Topic_Prefix_Dev + cid, Topic_Prefix_User + accountUid, randKey, (byte) 0, (byte) 0, 0, 0, jsonObject.toString());

            message.setPayload(newMessage);
            message.setProperties(properties);
            // 记录远程唤醒等待：收到响应时取消计时，超时后上报 EMQX
            if (callMqServiceHttpsResult != null
                    && GlobalConfiguration.sIsOpenMqResponeReport
                    && dtype != 4
                    && dtype != -1) {
                synchronized (wakeUpTimeoutLock) {
                    // A second wake-up with the same mid replaces the earlier wait and cancels its
                    // timer, so only the newest publish can time out.
                    RemoteWakeUpResponseWait previousWait = pendingWakeUpTimeouts.remove(mid);
                    if (previousWait != null) {
                        Future<?> previousTimeout = previousWait.timeoutFuture;
                        if (previousTimeout != null) {
                            previousTimeout.cancel(false);
                        }
                    }
                    pendingWakeUpTimeouts.put(mid, new RemoteWakeUpResponseWait(cid, mid));
                }
            }
            publishTopic(topic, message, position);
        } catch (Exception e) {
            LogUtils.e(TAG, "AppCallDeviceWakeUp: e=" + e.getMessage());
            MqttCallInterface callback = mqttCallInterfaceMap.get(mid);
            failPublish(mid, callback, null, e);
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Replaces the device entry but carries over learned data from the old one. The old dtype is
     * kept if the new dtype is -1, the old connect node always wins when set, and old
     * control-thread claims are merged in (old values win on the same key). A P2P record is
     * created only the first time the device is seen.
     */
    public void addDeviceMqInfoMapItem(int cid, DeviceMqInfo deviceMqInfo) {
        if (instance.deviceMqInfoMap.get(cid) != null) {
            DeviceMqInfo oldInfo = instance.deviceMqInfoMap.get(cid);
            if (deviceMqInfo.getDtype() == -1) {
                deviceMqInfo.setDtype(oldInfo.getDtype());
            }
            if (oldInfo.getConnectNode() != null) {
                deviceMqInfo.setConnectNode(oldInfo.getConnectNode());
            }
            if (oldInfo.getControlThreadMap() != null && !oldInfo.getControlThreadMap().isEmpty()) {
                deviceMqInfo.getControlThreadMap().putAll(oldInfo.getControlThreadMap());
            }
        }
        instance.deviceMqInfoMap.put(cid, deviceMqInfo);
        if (!instance.p2pInfoMap.containsKey(cid)) {
            instance.p2pInfoMap.put(cid, new MqttP2PInfo());
        }
    }

    public JSONObject createCallInWakeUp(String uuid, CallMqServiceHttpsResult callMqServiceHttpsResult, int mid) {
        return createCallInWakeUp(uuid, callMqServiceHttpsResult, mid, -1);
    }

    /**
     * Builds the wake-up ctx. With relay data it adds a turn object (domain, or the IP when the
     * domain is empty), plus kcpport only when all developer flags and a non-zero port are set.
     * The id field is added when there is no relay data, or when response reporting is on and
     * dtype is known and not 4. Returns null if building fails.
     */
    public JSONObject createCallInWakeUp(String uuid, CallMqServiceHttpsResult callMqServiceHttpsResult, int mid, int dtype) {
        JSONObject jsonContent = null;
        try {
            jsonContent = new JSONObject();
            if (callMqServiceHttpsResult != null) {
                JSONObject turn = new JSONObject();
                turn.put("host", TextUtils.isEmpty(callMqServiceHttpsResult.getDomain()) ? callMqServiceHttpsResult.getTrs_ip() : callMqServiceHttpsResult.getDomain());
                turn.put("port", callMqServiceHttpsResult.getTrs_port());
                turn.put("hdl", callMqServiceHttpsResult.getChannel_handle());
                if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption
                        && GlobalConfiguration.sIsCustomizedKCPPort
                        && GlobalConfiguration.sCustomizedKCPPortValues != 0) {
                    turn.put("kcpport", GlobalConfiguration.sCustomizedKCPPortValues);
                }
                jsonContent.put("turn", turn);
                if (GlobalConfiguration.sIsOpenMqResponeReport && dtype != 4 && dtype != -1) {
                    jsonContent.put("id", mid);
                }
            } else {
                jsonContent.put("id", mid);
            }
            JSONObject auth = new JSONObject();
            auth.put("uuid", uuid);
            auth.put("pubKC", Base64.encodeToString(ED25519Utils.getPKeyByte(), Base64.NO_WRAP));
            jsonContent.put("auth", auth);
        } catch (Exception e) {
            LogUtils.e(TAG, "createCallInWakeUp: e=" + e.getMessage());
            e.printStackTrace();
            return null;
        }
        return jsonContent;

    }

    /**
     * Hangup event with p2p_eid 1. createDoorBellCallInEvt below differs only in p2p_eid 2; both
     * send act P2P_Eid_Action_Call_Hangup.
     */
    public JSONObject createCallInEvt(int suid, long callid) {
        JSONObject jsonContent = null;
        try {
            jsonContent = new JSONObject();
            JSONObject auth = new JSONObject();
            jsonContent.put("p2p_eid", 1);
            jsonContent.put("suid", suid);
            auth.put("act", P2P_Eid_Action_Call_Hangup);
            auth.put("callid", callid);
            jsonContent.put("args", auth);
        } catch (Exception e) {
            LogUtils.e(TAG, "createCallInWakeUp: e=" + e.getMessage());
            e.printStackTrace();
            return null;
        }
        return jsonContent;
    }

    public JSONObject createDoorBellCallInEvt(int suid, long callid) {
        JSONObject jsonContent = null;
        try {
            jsonContent = new JSONObject();
            JSONObject auth = new JSONObject();
            jsonContent.put("p2p_eid", 2);
            jsonContent.put("suid", suid);
            //视频呼叫 1 挂断 2
            auth.put("act", P2P_Eid_Action_Call_Hangup);
            auth.put("callid", callid);
            jsonContent.put("args", auth);
        } catch (Exception e) {
            LogUtils.e(TAG, "createCallInWakeUp: e=" + e.getMessage());
            e.printStackTrace();
            return null;
        }
        return jsonContent;

    }

    /**
     * Sets the account without triggering a reconnect, even if it changed.
     */
    public MqttHelper createMqtt(int uid, String aToken, Context context) {

        applyAccount(uid, aToken, false);
        return this;
    }

    /**
     * Sets the account and, when it actually changed, asks the listener to rebuild the
     * connections.
     */
    public void updateAccount(int uid, String aToken) {
        applyAccount(uid, aToken, true);
    }

    /**
     * Under stateLock it records the new credentials. When switchAccount reports a change, it also
     * cancels all wake-up timers, drops callbacks without notifying them, detaches every client
     * and discards each endpoint's queued topics. The cache is then reloaded, old clients are
     * closed on the executor, and a re-request follows only for updateAccount with a non-zero uid
     * and a non-empty token.
     */
    public final void applyAccount(int uid, String aToken, boolean reconnectIfSwitched) {
        final ArrayList<MqttClient> clientsToClose = new ArrayList<>();
        final boolean[] changed = new boolean[1];
        synchronized (stateLock) {
            changed[0] = authCache.switchAccount(uid);
            loggedOut = true;
            accountUid = uid;
            accessToken = aToken;
            if (changed[0]) {
                authLoaded = false;
                this.uid = null;
                cancelAllWakeUpTimeouts();
                mqttCallInterfaceMap.clear();
                ArrayList<MqttHelperInfo> infos = new ArrayList<>(mqttInfoList);
                for (MqttHelperInfo info : infos) {
                    MqttClient oldClient = detachClient(info);
                    if (oldClient != null) {
                        clientsToClose.add(oldClient);
                    }
                    // 清空订阅和发布队列（切换用户时旧的订阅/发布任务需要重新建立）
                    info.subTopicFilters = null;
                    info.pubTopicFilters = null;
                    info.authenticated = false;
                }
            }
            loadAuthCache();
        }
        for (MqttClient oldClient : clientsToClose) {
            credentialExecutor.execute(() -> closeClient(oldClient));
        }
        if (changed[0] && reconnectIfSwitched && uid != 0 && !TextUtils.isEmpty(aToken)) {
            restartConnectMq();
        }
    }

    /**
     * When the endpoint is not connected, it starts a credential request unless one is already
     * running or the existing client is still auto-reconnecting. When it is connected, the queued
     * subscriptions and publications are flushed; both methods retake stateLock themselves.
     */
    public void connect(int position) {
        synchronized (stateLock) {
            if (position < 0 || position >= mqttInfoList.size()) {
                return;
            }
            MqttHelperInfo info = mqttInfoList.get(position);
            if (info == null) {
                return;
            }
            if (!isConnected(position)) {
                if (!info.isRequesting && !info.isConnecting && !info.isConnected) {
                    // 客户端仍在自动重连时不重新请求登录
                    if (info.mqttClient != null) {
                        MqttConnectionOptions options = info.connectionOptions;
                        if (options != null && options.isAutomaticReconnect()) {
                            return;
                        }
                    }
                    requestCredentials(position);
                }
                return;
            }
        }
        subscribePending(position);
        publishPending(position);
    }

    /**
     * Sends every unsent subscription for a connected endpoint in one subscribeAsync. Topics are
     * marked sent before submission so a concurrent flush cannot send them twice. The request is
     * built from the info itself, so its generation checks pass trivially here; it is captured so
     * the async callback can notice a later detach or account switch.
     */
    public final void subscribePending(int position) {
        synchronized (stateLock) {
            if (position < 0 || position >= mqttInfoList.size()) {
                return;
            }
            MqttHelperInfo info = mqttInfoList.get(position);
            MqttClient client = info == null ? null : info.mqttClient;
            if (client == null || !client.isConnected()) {
                return;
            }
            MqttAuthRequest request = new MqttAuthRequest(info, authCache.getGeneration());
            if (!isRequestCurrent(request) || info.mqttClient != client) {
                return;
            }
            Map<String, TopicBean> subTopicFilters = info.subTopicFilters;
            if (subTopicFilters == null || subTopicFilters.isEmpty()) {
                return;
            }
            ArrayList<String> topics = new ArrayList<>();
            ArrayList<Integer> qosList = new ArrayList<>();
            synchronized (subTopicFilters) {
                for (TopicBean topicBean : subTopicFilters.values()) {
                    if (topicBean != null && !topicBean.sent) {
                        LogUtils.i(TAG, "subscribeApply: topic=" + topicBean.topic + ", qos=" + topicBean.qos
                                + ", action=" + topicBean.sent + ",url=" + request.url);
                        topics.add(topicBean.topic);
                        qosList.add(topicBean.qos);
                        topicBean.sent = true;
                    }
                }
            }
            if (topics.isEmpty()) {
                return;
            }
            String[] topicArray = topics.toArray(new String[0]);
            // Unboxes the QoS values in the same order as topicArray, since subscribeAsync pairs
            // them by index.
            int[] qosArray = new int[qosList.size()];
            for (int i = 0; i < qosList.size(); i++) {
                qosArray[i] = qosList.get(i);
            }
            try {
                LogUtils.i(TAG, "MQTT订阅开始: position=" + position + ", topicCount=" + topicArray.length
                        + ", topics=" + Arrays.toString(topicArray));
                client.subscribeAsync(topicArray, qosArray, null,
                        new MqttHelper$1(this, request, info, client, topicArray, position));
            } catch (Exception e) {
                if (!isRequestCurrent(request) || info.mqttClient != client) {
                    return;
                }
                resetTopicsPending(request, client, topicArray);
                LogUtils.e(TAG, "MQTT订阅结束: position=" + position + ", result=submit_failed, topics=" + topics
                        + ", error=" + e);
            }
        }
    }

    /**
     * Claims the unsent publications under the list's lock, then submits each one outside that
     * lock. Wake-up messages are matched to their callback through the response topic. If the
     * client is replaced during the loop, the method stops. On a submission failure, a wake-up is
     * removed and failed once, while any other message goes back to unsent and is retried on the
     * next flush.
     */
    public final void publishPending(int position) {
        synchronized (stateLock) {
            if (position < 0 || position >= mqttInfoList.size()) {
                return;
            }
            MqttHelperInfo info = mqttInfoList.get(position);
            if (info == null || !isConnected(position) || info.pubTopicFilters == null) {
                return;
            }
            MqttClient client = info.mqttClient;
            MqttAuthRequest request = new MqttAuthRequest(info, authCache.getGeneration());
            List<TopicBean> pubTopicFilters = info.pubTopicFilters;
            ArrayList<TopicBean> pendingTopics = new ArrayList<>();
            synchronized (pubTopicFilters) {
                for (TopicBean topicBean : pubTopicFilters) {
                    if (!topicBean.sent) {
                        topicBean.sent = true;
                        pendingTopics.add(topicBean);
                    }
                }
            }
            for (TopicBean topicBean : pendingTopics) {
                Integer wakeUpMid = parseWakeUpMid(topicBean.message.getProperties());
                MqttCallInterface callback = wakeUpMid == null ? null : mqttCallInterfaceMap.get(wakeUpMid);
                if (GlobalConfiguration.sIsOpenPreviewReport && callback != null) {
                    try {
                        callback.onPublishStart();
                    } catch (RuntimeException exception) {
                        LogUtils.e(TAG, "Preview publish trace start failed", exception);
                    }
                }
                if (!isRequestCurrent(request) || info.mqttClient != client) {
                    return;
                }
                try {
                    LogUtils.i(TAG, "MQTT发布开始: position=" + position + ", topic=" + topicBean.topic);
                    client.publishAsync(topicBean.topic, topicBean.message, null,
                            new MqttHelper$2(this, request, info, client, pubTopicFilters, topicBean,
                                    position, wakeUpMid, callback));
                } catch (Exception e) {
                    if (!isRequestCurrent(request) || info.mqttClient != client) {
                        return;
                    }
                    if (wakeUpMid != null) {
                        synchronized (pubTopicFilters) {
                            pubTopicFilters.remove(topicBean);
                        }
                        failPublish(wakeUpMid, callback, null, e);
                    } else {
                        tracePublishResult(callback, -1002, -1, PreviewTraceEvent.describeException(e));
                        topicBean.sent = false;
                    }
                    LogUtils.e(TAG, "MQTT发布结束: position=" + position + ", result=submit_failed, topic="
                            + topicBean.topic + ", error=" + e);
                }
            }
        }
    }

    /**
     * Cancels the mid's timer. remove(mid, callback) succeeds only while this exact callback is
     * still registered, so a failure cannot overwrite a completion that already happened. The
     * callbacks run on the executor; the empty synchronized block makes that task wait until the
     * current stateLock holder, often the caller itself, has released the lock.
     */
    public final void failPublish(int mid, MqttCallInterface callback, IMqttToken token, Throwable error) {
        cancelWakeUpTimeout(mid);
        if (callback != null && mqttCallInterfaceMap.remove(mid, callback)) {
            credentialExecutor.execute(() -> {
                // 等待状态锁上的操作完成
                synchronized (stateLock) {
                }
                traceMqttPublish(callback, token, error);
                notifyCallComplete(callback, -1);
            });
        }
    }

    /**
     * Removing before notifying gives at most one completion per mid. It returns false when the
     * mid was never registered or was already completed or failed.
     */
    public final boolean completeCall(int mid, int result) {
        MqttCallInterface callback = mqttCallInterfaceMap.remove(mid);
        if (callback == null) {
            return false;
        }
        notifyCallComplete(callback, result);
        return true;
    }

    /**
     * Swallows callback RuntimeExceptions so a failing listener cannot abort the thread that
     * delivers results.
     */
    public static void notifyCallComplete(MqttCallInterface callback, int result) {
        try {
            callback.CallComplete(result);
        } catch (RuntimeException exception) {
            LogUtils.e(TAG, "MQTT call callback failed: result=" + result, exception);
        }
    }

    /**
     * Starts the 8000 ms reply timer only once per wait, and only while the generation still
     * matches the current account. The broker node and the device's current connect node are
     * captured now, for use if the timer fires. If scheduling throws, the wait is removed so no
     * half-initialised entry stays behind.
     */
    public final void scheduleWakeUpTimeout(long generation, String emqxNode, int mid) {
        try {
            synchronized (stateLock) {
                if (generation != authCache.getGeneration()) {
                    return;
                }
                synchronized (wakeUpTimeoutLock) {
                    RemoteWakeUpResponseWait wait = pendingWakeUpTimeouts.get(mid);
                    if (wait != null && wait.timeoutFuture == null) {
                        wait.emqxNode = emqxNode;
                        DeviceMqInfo deviceInfo = deviceMqInfoMap.get(wait.deviceId);
                        wait.deviceConnectNode = deviceInfo == null ? null : deviceInfo.getConnectNode();
                        wait.timestamp = generation;
                        wait.timeoutFuture = wakeUpTimeoutExecutor.schedule(() -> onWakeUpTimeout(wait),
                                8000L, TimeUnit.MILLISECONDS);
                    }
                }
            }
        } catch (RuntimeException exception) {
            Object[] logArgs = {"Remote wakeup reply timer failed", exception};
            cancelWakeUpTimeout(mid);
            LogUtils.e(TAG, logArgs);
        }
    }

    /**
     * cancel(false) does not interrupt a report that is already running; it only prevents one that
     * has not started.
     */
    public final void cancelWakeUpTimeout(int mid) {
        synchronized (wakeUpTimeoutLock) {
            RemoteWakeUpResponseWait wait = pendingWakeUpTimeouts.remove(mid);
            if (wait != null) {
                Future<?> timeoutFuture = wait.timeoutFuture;
                if (timeoutFuture != null) {
                    timeoutFuture.cancel(false);
                }
            }
        }
    }

    public final void cancelAllWakeUpTimeouts() {
        synchronized (wakeUpTimeoutLock) {
            for (RemoteWakeUpResponseWait wait : pendingWakeUpTimeouts.values()) {
                Future<?> timeoutFuture = wait.timeoutFuture;
                if (timeoutFuture != null) {
                    timeoutFuture.cancel(false);
                }
            }
            pendingWakeUpTimeouts.clear();
        }
    }

    /**
     * The identity check makes a fire from a wait that was cancelled or replaced (same mid, new
     * object) do nothing.
     */
    public final void onWakeUpTimeout(RemoteWakeUpResponseWait wait) {
        synchronized (wakeUpTimeoutLock) {
            if (pendingWakeUpTimeouts.get(wait.mid) != wait) {
                return;
            }
            pendingWakeUpTimeouts.remove(wait.mid);
        }
        reportWakeUpTimeout(wait);
    }

    /**
     * Asks the listener for the device's MQ status and skips the report for statuses 100 and 0. It
     * also skips after a logout or account switch. Otherwise the reporter gets the broker node,
     * the CID-prefixed id and the device connect node captured when the timer started.
     */
    public final void reportWakeUpTimeout(RemoteWakeUpResponseWait wait) {
        LogUtils.e(TAG, "Wakeup response timeout, deviceId=" + wait.deviceId + ", mid=" + wait.mid);
        MqttHelperInterface helperInterface = mqttHelperInterface;
        if (helperInterface == null) {
            return;
        }
        int deviceMQStatus = helperInterface.getDeviceMQStatus(wait.deviceId);
        LogUtils.d(TAG, new Object[]{"wake up timeout status ==" + deviceMQStatus});
        if (deviceMQStatus == 100 || deviceMQStatus == 0) {
            return;
        }
        synchronized (stateLock) {
            if (wait.timestamp != authCache.getGeneration() || accountUid == 0) {
                return;
            }
        }
        wakeUpTimeoutReporter.reportWakeUpTimeout(wait.emqxNode, Topic_Prefix_Dev + wait.deviceId, wait.deviceConnectNode);
    }

    /**
     * Decodes an incoming call message with the device's randKey and dispatches on its type. Type
     * 2 is a wake-up reply: result 1000 becomes successResult and any other result becomes -1.
     * Type 6 passes the result through to the waiting callback. Type 7, on result 1000, is
     * forwarded to ObserverHelper with suid and scid added. Other types are only logged.
     */
    public void getCallCtx(MqttMessage message, String topic, String randKey, int successResult, int deviceId) {
        MqttCallJsonParse.CallData callData = MqttCallJsonParse.getCallCtx(message.getPayload(), topic, randKey);
        if (callData == null) {
            LogUtils.e(TAG, "getCallCtx: unable to parse call message, topic=" + topic);
            return;
        }
        LogUtils.d(TAG, "callData  getMessageType =" + callData.getMessageType() + "callData getResult" + callData.getResult());
        int messageType = callData.getMessageType();
        if (messageType == 2) {
            LogUtils.d(TAG, "callData getMid=" + callData.getMid());
            int mid = callData.getMid();
            // The timer is cancelled only when the reply comes from the device the wait was
            // registered for. A stray reply with a reused mid leaves it running.
            synchronized (wakeUpTimeoutLock) {
                RemoteWakeUpResponseWait wait = pendingWakeUpTimeouts.get(mid);
                if (wait != null && wait.deviceId == deviceId) {
                    RemoteWakeUpResponseWait removedWait = pendingWakeUpTimeouts.remove(mid);
                    if (removedWait != null) {
                        Future<?> timeoutFuture = removedWait.timeoutFuture;
                        if (timeoutFuture != null) {
                            timeoutFuture.cancel(false);
                        }
                    }
                }
            }
            int result = callData.getResult() != 1000 ? -1 : successResult;
            if (!completeCall(callData.getMid(), result)) {
                LogUtils.e(TAG, "getCallCtx: no wakeup callback for mid=" + callData.getMid());
            } else if (callData.getResult() == 1000) {
                LogUtils.feedback().i(TAG, "Lan Mq Success");
            }
        } else if (messageType == 6) {
            if (!completeCall(callData.getMid(), callData.getResult())) {
                LogUtils.e(TAG, "getCallCtx: no IOTC callback for mid=" + callData.getMid());
            }
        } else if (messageType == 7) {
            if (callData.getResult() == 1000) {
                try {
                    Gson gson = new Gson();
                    Object jsonContentClass = callData.getJsonContentClass();
                    LogUtils.d(TAG, new Object[]{"object = " + jsonContentClass.toString()});
                    JSONObject jsonObject = new JSONObject(gson.toJson(jsonContentClass));
                    jsonObject.put("suid", uid);
                    // Worked example: for topic UID/UID45/CID/CID123/call, the bare CID part has
                    // length 3 and is skipped, while CID123 passes the length check and yields
                    // scid 123.
                    for (String part : topic.split("/")) {
                        if (part.startsWith(Topic_Prefix_Dev) && part.length() > 3) {
                            jsonObject.put("scid", Integer.parseInt(part.substring(3)));
                        }
                    }
                    ObserverHelper.getDefault().post(7, jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            LogUtils.d(TAG, "订阅后返回了错误的信息，topic:" + topic);
        }
    }

    /**
     * Polls up to 40 times at 50 ms, about 2 s, blocking the calling thread while the device has
     * not been registered yet. It never returns null: a placeholder with pver, position and
     * masterUid -1 is returned instead. An interrupt is logged and polling continues.
     */
    public DeviceMqInfo getDeviceMqInfoMapItem(int cid) {
        for (int retry = 0; instance.deviceMqInfoMap.get(cid) == null && retry < 40; retry++) {
            LogUtils.d(TAG, cid + " getDeviceMqInfoMapItem == null，等待ing");
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (instance.deviceMqInfoMap.get(cid) == null) {
            LogUtils.d(TAG, cid + " getDeviceMqInfoMapItem == null");
            return new DeviceMqInfo(-1, null, -1, -1);
        }
        return instance.deviceMqInfoMap.get(cid);
    }

    /**
     * Reads the live client's server URI for the device's endpoint. It returns null when the
     * device, the position or the client is missing.
     */
    public String getMqttServerUri(int cid) {
        DeviceMqInfo deviceMqInfo = instance.deviceMqInfoMap.get(cid);
        String serverUri = null;
        if (deviceMqInfo == null) {
            return null;
        }
        int position = deviceMqInfo.getPosition();
        if (position >= 0 && position < instance.mqttInfoList.size()) {
            MqttClient mqttClient = instance.mqttInfoList.get(position).getMqttClient();
            if (mqttClient != null) {
                serverUri = mqttClient.getServerURI();
            }
        }
        return serverUri;
    }

    /**
     * Returns an unstarted thread; the caller must start it. The thread marks the device LAN or
     * relay, waits for the endpoint to connect, claims the control type, and then queues the
     * publish that matches the device's pver before flushing with connect(position). Every early
     * exit completes the threadId callback with -1 and a -1002 trace.
     */
    public Thread mqExchangePublish(int cid, String uuid, CallMqServiceHttpsResult callMqServiceHttpsResult, int threadId, String controlType) {
        LogUtils.feedback().i(TAG, "mqExchangePublish() called with: deviceId = [" + cid + "], uuid = [" + uuid
                + "], callMqServiceHttpsResult = [" + callMqServiceHttpsResult + "]");
        return new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceMqInfo deviceInfo = MqttHelper.getInstance().getDeviceMqInfoMapItem(cid);
                if (deviceInfo == null) {
                    LogUtils.e(TAG, "mqExchangePublish-run: mq info is empty.");
                    MqttCallInterface callback = mqttCallInterfaceMap.remove(threadId);
                    if (callback != null) {
                        tracePublishResult(callback, -1002, -1, null);
                        notifyCallComplete(callback, -1);
                    }
                    return;
                }
                if (callMqServiceHttpsResult != null) {
                    deviceInfo.setLan(false);
                    LogUtils.d(TAG, "mqExchangePublish deviceId = " + cid + " uuid = " + uuid
                            + " callMqServiceHttpsResult = " + callMqServiceHttpsResult.toString());
                } else {
                    deviceInfo.setLan(true);
                    LogUtils.d(TAG, "mqExchangePublish deviceId = " + cid + " uuid = " + uuid);
                }
                int position = deviceInfo.getPosition();
                int retry = 0;
                // 等待 MQ 连接，最多约 10 秒
                while (!MqttHelper.getInstance().isConnected(position)) {
                    try {
                        Thread.sleep(50L);
                        if (retry >= 200) {
                            LogUtils.d(TAG, "mqExchangePublish timeout");
                            MqttCallInterface callback = mqttCallInterfaceMap.remove(threadId);
                            if (callback != null) {
                                tracePublishResult(callback, -1002, -1, null);
                                notifyCallComplete(callback, -1);
                            }
                            return;
                        }
                    } catch (Exception e) {
                        LogUtils.d(TAG, "mqExchangePublish" + e.getMessage());
                        MqttCallInterface callback = mqttCallInterfaceMap.remove(threadId);
                        if (callback != null) {
                            tracePublishResult(callback, -1002, -1, PreviewTraceEvent.describeException(e));
                            notifyCallComplete(callback, -1);
                        }
                        return;
                    }
                    retry++;
                }
                LogUtils.d(TAG, "mqExchangePublish controlType = " + controlType + " threadId = " + threadId
                        + " controlThreadMap = " + String.valueOf(deviceInfo.getControlThreadMap().get(controlType)));
                // The first thread to reach a given controlType claims it for the device. A thread
                // with a different id returns here without publishing and completes its callback
                // with -1.
                if (deviceInfo.getControlThreadMap().get(controlType) == null) {
                    LogUtils.d(TAG, "mqExchangePublish controlThreadMap is null");
                    deviceInfo.getControlThreadMap().put(controlType, threadId);
                }
                if (deviceInfo.getControlThreadMap().get(controlType).intValue() != threadId) {
                    LogUtils.d(TAG, "mqExchangePublish controlThreadMap not equals threadId");
                    MqttCallInterface callback = mqttCallInterfaceMap.remove(threadId);
                    if (callback != null) {
                        tracePublishResult(callback, -1002, -1, null);
                        notifyCallComplete(callback, -1);
                    }
                    return;
                }
                LogUtils.d(TAG, "mqExchangePublish goon");
                // threadId doubles as the mid for pver 5 and above, so the callback registered
                // under threadId is the one the wake-up reply completes.
                if (deviceInfo.getPver() < 3) {
                    MqttHelper.getInstance().publishKeyExchangePver2(uuid, callMqServiceHttpsResult, cid, position).connect(position);
                } else if (deviceInfo.getPver() >= 5) {
                    MqttHelper.getInstance().AppCallDeviceWakeUp(uuid, callMqServiceHttpsResult, cid, position, threadId).connect(position);
                } else {
                    MqttHelper.getInstance().publishKeyExchangePver3(uuid, callMqServiceHttpsResult, cid, position).connect(position);
                }
            }
        });
    }

    /**
     * Delegates the rebuild to the listener; it does nothing when no listener is set.
     */
    public void restartConnectMq() {
        MqttHelperInterface helperInterface = mqttHelperInterface;
        if (helperInterface != null) {
            helperInterface.needReRequest();
        }
    }

    /**
     * Detaches and closes only this endpoint, keeping its slot, then asks for a full re-request.
     */
    public void reRequest(int position) {
        LogUtils.d("MqttTAG","0");
        close(position,false);
        restartConnectMq();
    }

    public void setEmqReportConfig(String host, String chanNo) {
        wakeUpTimeoutReporter.defaultConfig = new EmqWakeUpTimeoutReporter.Config(host, chanNo);
    }

    /**
     * Legacy key exchange (cmd 2) published to svr/request as plain UTF-8 JSON rather than through
     * MessagePayloadTools. The numeric uid comes from the client id, so UID45 gives 45, and a null
     * or malformed uid ends in the catch. Every backslash is stripped from the serialised text
     * before sending.
     */
    public MqttHelper publishKeyExchangePver2(String uuid, CallMqServiceHttpsResult callMqServiceHttpsResult, int cid, int position) {
        LogUtils.d(TAG, "start publish key exchange");

        MqExchangeMap.getMqExchangeInfo(cid).setMqCode("开始发布");

        try {
            int json_uid = Integer.parseInt(uid.substring(Topic_Prefix_User.length()));

            JSONObject turn = null;
            if (callMqServiceHttpsResult != null) {
                turn = new JSONObject();
                turn.put("host", TextUtils.isEmpty(callMqServiceHttpsResult.getDomain()) ? callMqServiceHttpsResult.getTrs_ip() : callMqServiceHttpsResult.getDomain());
                turn.put("port", callMqServiceHttpsResult.getTrs_port());
                turn.put("hdl", callMqServiceHttpsResult.getChannel_handle());
            }
            JSONObject auth = new JSONObject();
            auth.put("cid", cid);
            auth.put("uuid", uuid);
            auth.put("pubKC", Base64.encodeToString(ED25519Utils.getPKeyByte(), Base64.NO_WRAP));
            auth.put("uid", json_uid);

            JSONObject ctrl = new JSONObject();
            ctrl.put("cmd", 2);
            if (callMqServiceHttpsResult != null) {
                ctrl.put("turn", turn);
            }
            ctrl.put("auth", auth);

            LogUtils.d(TAG, "publishKeyExchangeRequestBody=" + ctrl.toString());

            String ctl = ctrl.toString().replace("\\", "");

            MqttMessage message = new MqttMessage();
            message.setQos(1);
            byte[] bytes = ctl.getBytes(StandardCharsets.UTF_8);
            message.setPayload(bytes);
            String topic = "svr/request";
            publishTopic(topic, message, position);
        } catch (Exception e) {
            LogUtils.e(TAG, "publishKeyExchangePver2: e=" + e.getMessage());

            e.printStackTrace();

        }
        return this;
    }

    /**
     * Key exchange (cmd 2, id 1) on the per-device wakeup topic, for example CID123/UID45/wakeup.
     * The payload goes through MessagePayloadTools only when the stored device pver is 5 or more;
     * otherwise it is plain UTF-8 JSON.
     */
    public MqttHelper publishKeyExchangePver3(String uuid, CallMqServiceHttpsResult callMqServiceHttpsResult, int cid, int position) {
        LogUtils.d(TAG, "start publish key exchange");

        MqExchangeMap.getMqExchangeInfo(cid).setMqCode("开始发布");

        try {

            String topic = Topic_Prefix_Dev + cid + "/" + Topic_Prefix_User + accountUid + "/wakeup";

            int json_uid = Integer.parseInt(uid.substring(Topic_Prefix_User.length()));

            JSONObject turn = null;
            if (callMqServiceHttpsResult != null) {
                turn = new JSONObject();
                turn.put("host", TextUtils.isEmpty(callMqServiceHttpsResult.getDomain()) ? callMqServiceHttpsResult.getTrs_ip() : callMqServiceHttpsResult.getDomain());
                turn.put("port", callMqServiceHttpsResult.getTrs_port());
                turn.put("hdl", callMqServiceHttpsResult.getChannel_handle());
            }
            JSONObject auth = new JSONObject();
            auth.put("cid", cid);
            auth.put("uuid", uuid);
            auth.put("pubKC", Base64.encodeToString(ED25519Utils.getPKeyByte(), Base64.NO_WRAP));
            auth.put("uid", json_uid);

            JSONObject ctrl = new JSONObject();
            ctrl.put("cmd", 2);
            ctrl.put("id",1);
            if (callMqServiceHttpsResult != null) {
                ctrl.put("turn", turn);
            }
            ctrl.put("auth", auth);

            LogUtils.d(TAG, "publishKeyExchangeRequestBody=" + ctrl.toString());

            MqttMessage message = new MqttMessage();
            message.setQos(1);
            DeviceMqInfo deviceInfo = getInstance().getDeviceMqInfoMapItem(cid);
            if (deviceInfo.getPver() >= 5) {
                String randKey = deviceInfo.getRandKey();
                byte[] newMessage = MessagePayloadTools.newMessageLoad(Topic_Prefix_Dev + cid, Topic_Prefix_User + accountUid, randKey, (byte) 0, (byte) 0, 0, 0, ctrl.toString());
                message.setPayload(newMessage);
            } else {
                byte[] bytes = ctrl.toString().getBytes(StandardCharsets.UTF_8);
                message.setPayload(bytes);
            }

            publishTopic(topic, message, position);

        } catch (Exception e) {
            LogUtils.e(TAG, "publishKeyExchangePver3: e=" + e.getMessage());

            e.printStackTrace();

        }
        return this;
    }

    /**
     * Adds the account-wide event wildcard, then, for devices at pver 5 or higher, a topic under
     * the master's uid when masterUid is set. Devices are read from the map without waiting, so
     * the device must already be registered. subscribeTopic ignores topics that are already
     * queued.
     */
    public MqttHelper subscribeEvent(int position) {
        String topic = Topic_Prefix_User + "/" + Topic_Prefix_User + accountUid + "/" + Topic_Prefix_Dev + "/+/event";
        subscribeTopic(position, topic);
        for (String cid_str : getInstance().getMqttInfoList().get(position).getDeviceIdList()) {
            int cid = Integer.parseInt(cid_str.substring(Topic_Prefix_Dev.length()));
            int pver = getInstance().getDeviceMqInfoMap().get(cid).getPver();
            if (pver >= 5) {

                if (getInstance().getDeviceMqInfoMap().get(cid).getMasterUid() != 0) {
                    topic = Topic_Prefix_User + "/" + Topic_Prefix_User + getInstance().getDeviceMqInfoMap().get(cid).getMasterUid()
                            + "/" + Topic_Prefix_Dev + "/" + cid_str + "/event";
                }
                subscribeTopic(position, topic);
            }
        }
        return this;
    }

    /**
     * Adds the account-wide status wildcard, then one topic per shared device. For example, master
     * 77 and device CID123 give UID/UID77/CID/CID123/status. A device whose id cannot be parsed is
     * logged and skipped without stopping the loop.
     */
    public MqttHelper subscribeDeviceStatus(int position) {
        // 用户维度订阅
        String topic = Topic_Prefix_User + "/" + Topic_Prefix_User + accountUid + "/" + Topic_Prefix_Dev + "/+/status";
        LogUtils.dCheckStatusVerbose("MqttHelper", "event=mq_subscribe type=status", " position=", position,
                " mqServer=", position >= 0 && position < mqttInfoList.size()
                        ? mqttInfoList.get(position).getUrl() : null,
                " topic=", topic);
        subscribeTopic(position, topic);

        // 遍历设备，对分享设备根据masterUid订阅专属topic
        if (!mqttInfoList.isEmpty() && position >= 0 && position < mqttInfoList.size()) {
            final MqttHelperInfo mqttHelperInfo = mqttInfoList.get(position);
            if (mqttHelperInfo != null) {
                List<String> deviceIdList = mqttHelperInfo.getDeviceIdList();
                if (deviceIdList != null && !deviceIdList.isEmpty()) {
                    for (String deviceId : deviceIdList) {
                        try {
                            int cid = Integer.parseInt(deviceId.substring(Topic_Prefix_Dev.length()));
                            DeviceMqInfo deviceInfo = deviceMqInfoMap.get(cid);
                            if (deviceInfo != null && deviceInfo.getMasterUid() != 0) {
                                String sharedTopic = Topic_Prefix_User + "/" + Topic_Prefix_User + deviceInfo.getMasterUid() + "/" + Topic_Prefix_Dev + "/" + deviceId + "/status";
                                subscribeTopic(position, sharedTopic);
                            }
                        } catch (Exception e) {
                            LogUtils.e(TAG, "subscribeDeviceStatus: error processing device " + deviceId, e);
                        }
                    }
                }
            }
        }
        return this;
    }

    /**
     * Each device gets a broker $SYS topic in which + matches any broker node, so the event
     * arrives whichever node the device is connected to.
     */
    public MqttHelper subscribeDeviceOnline(int position) {
        // 遍历所有设备，订阅设备上线回调
        if (!mqttInfoList.isEmpty() && position >= 0 && position < mqttInfoList.size()) {
            final MqttHelperInfo mqttHelperInfo = mqttInfoList.get(position);
            if (mqttHelperInfo != null) {
                List<String> deviceIdList = mqttHelperInfo.getDeviceIdList();
                if (deviceIdList != null && !deviceIdList.isEmpty()) {
                    for (String deviceId : deviceIdList) {
                        try {
                            // 设备连接事件（connected）
                            String connectedTopic = "$SYS/brokers/+/clients/" + deviceId + "/connected";
                            subscribeTopic(position, connectedTopic);
                            logSubscribeEvent(deviceId, "connected", mqttHelperInfo, connectedTopic);
                        } catch (Exception e) {
                            LogUtils.e(TAG, "subscribeDeviceOnline: error processing device " + deviceId, e);
                        }
                    }
                }
            }
        }
        return this;
    }

    /**
     * markSubscribeResult recognises these disconnected topics when their subscription completes
     * and asks pver 5 and higher devices for their initial status.
     */
    public MqttHelper subscribeDeviceOffline(int position) {
        // 遍历所有设备，订阅设备离线回调
        if (!mqttInfoList.isEmpty() && position >= 0 && position < mqttInfoList.size()) {
            final MqttHelperInfo mqttHelperInfo = mqttInfoList.get(position);
            if (mqttHelperInfo != null) {
                List<String> deviceIdList = mqttHelperInfo.getDeviceIdList();
                if (deviceIdList != null && !deviceIdList.isEmpty()) {
                    for (String deviceId : deviceIdList) {
                        try {
                            // 设备断开事件（disconnected）
                            String disconnectedTopic = "$SYS/brokers/+/clients/" + deviceId + "/disconnected";
                            subscribeTopic(position, disconnectedTopic);
                            logSubscribeEvent(deviceId, "disconnected", mqttHelperInfo, disconnectedTopic);
                        } catch (Exception e) {
                            LogUtils.e(TAG, "subscribeDeviceOffline: error processing device " + deviceId, e);
                        }
                    }
                }
            }
        }
        return this;
    }

    /**
     * Same layout as subscribeDeviceStatus, for info topics.
     */
    public MqttHelper subscribeDeviceInfo(int position) {
        // 用户维度订阅
        String topic = Topic_Prefix_User + "/" + Topic_Prefix_User + accountUid + "/" + Topic_Prefix_Dev + "/+/info";
        subscribeTopic(position, topic);

        // 遍历设备，对分享设备根据masterUid订阅专属topic
        if (!mqttInfoList.isEmpty() && position >= 0 && position < mqttInfoList.size()) {
            final MqttHelperInfo mqttHelperInfo = mqttInfoList.get(position);
            if (mqttHelperInfo != null) {
                List<String> deviceIdList = mqttHelperInfo.getDeviceIdList();
                if (deviceIdList != null && !deviceIdList.isEmpty()) {
                    for (String deviceId : deviceIdList) {
                        try {
                            int cid = Integer.parseInt(deviceId.substring(Topic_Prefix_Dev.length()));
                            DeviceMqInfo deviceInfo = deviceMqInfoMap.get(cid);
                            if (deviceInfo != null && deviceInfo.getMasterUid() != 0) {
                                String sharedTopic = Topic_Prefix_User + "/" + Topic_Prefix_User + deviceInfo.getMasterUid() + "/" + Topic_Prefix_Dev + "/" + deviceId + "/info";
                                subscribeTopic(position, sharedTopic);
                            }
                        } catch (Exception e) {
                            LogUtils.e(TAG, "subscribeDeviceInfo: error processing device " + deviceId, e);
                        }
                    }
                }
            }
        }
        return this;
    }

    /**
     * Queues an encrypted hangup (call 7) whose ctx comes from createCallInEvt, with the fixed
     * video-call response topic. A null ctx from a failed build is still sent.
     */
    public MqttHelper publishNewCallHangup(int cid, long callid, int suid, int mid, int position) {
        try {

            String topic = Topic_Prefix_Dev + "/" + Topic_Prefix_Dev + cid + "/" + Topic_Prefix_User + "/" + Topic_Prefix_User + accountUid + "/call";

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("call", 7);
            jsonObject.put("mid", mid);
            JSONObject jsonContent = createCallInEvt(suid, callid);
            jsonObject.put("ctx", jsonContent);

            MqttProperties properties = new MqttProperties();
            //设置响应主题
            properties.setResponseTopic(TOPIC_TYPE_VIDEO_CALL);

            MqttMessage message = new MqttMessage();
            message.setQos(1);
            message.setProperties(properties);
            DeviceMqInfo deviceInfo = getInstance().getDeviceMqInfoMapItem(cid);
            String randKey = deviceInfo.getRandKey();
            byte[] newMessage = MessagePayloadTools.newMessageLoad(Topic_Prefix_Dev + cid, Topic_Prefix_User + accountUid, randKey, (byte) 0, (byte) 0, 0, 0, jsonObject.toString());
            message.setPayload(newMessage);
            publishTopic(topic, message, position);
        } catch (Exception e) {
            LogUtils.e(TAG, "AppCallDeviceWakeUp: e=" + e.getMessage());
            e.printStackTrace();
        }
        return this;

    }

    /**
     * Legacy hangup sent as plain UTF-8 JSON to the device's p2pevt topic, for example
     * CID123/p2pevt.
     */
    public MqttHelper publishCallHangup(int cid, long callid, int suid, int position) {
        try {
            String topic = Topic_Prefix_Dev + cid + "/p2pevt";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("p2p_eid", 1);
            jsonObject.put("suid", suid);
            JSONObject jsonContent = new JSONObject();
            jsonContent.put("act", P2P_Eid_Action_Call_Hangup);
            jsonContent.put("callid", callid);
            jsonObject.put("args", jsonContent);

            MqttMessage message = new MqttMessage();

            message.setQos(1);
            byte[] bytes = jsonObject.toString().getBytes(StandardCharsets.UTF_8);
            message.setPayload(bytes);
            publishTopic(topic, message, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;

    }

    /**
     * Like publishNewCallHangup, but with the doorbell event and no response topic.
     */
    public MqttHelper publishNewDoorBellCallHangup(int cid, long callid, int suid, int mid, int position) {
        try {

            String topic = Topic_Prefix_Dev + "/" + Topic_Prefix_Dev + cid + "/" + Topic_Prefix_User + "/" + Topic_Prefix_User + accountUid + "/call";

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("call", 7);
            jsonObject.put("mid", mid);
            JSONObject jsonContent = createDoorBellCallInEvt(suid, callid);
            jsonObject.put("ctx", jsonContent);

            MqttMessage message = new MqttMessage();

            message.setQos(1);

            DeviceMqInfo deviceInfo = getInstance().getDeviceMqInfoMapItem(cid);
            String randKey = deviceInfo.getRandKey();
            LogUtils.d(TAG, new Object[]{"MqttEventJsonParse: jsonObject = " + jsonObject});
            byte[] newMessage = MessagePayloadTools.newMessageLoad(Topic_Prefix_Dev + cid, Topic_Prefix_User + accountUid, randKey, (byte) 0, (byte) 0, 0, 0, jsonObject.toString());

            message.setPayload(newMessage);

            publishTopic(topic, message, position);
        } catch (Exception e) {
            LogUtils.e(TAG, "AppCallDeviceWakeUp: e=" + e.getMessage());
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Wipes the in-memory and stored credentials, clears the identity, cancels timers and drops
     * pending callbacks without notifying them. It then detaches and removes every endpoint, so
     * all positions become invalid. The old clients are closed on the executor after the lock is
     * released.
     */
    public void onLogout() {
        final ArrayList<MqttClient> clientsToClose = new ArrayList<>();
        synchronized (stateLock) {
            authCache.clear();
            loggedOut = true;
            authLoaded = false;
            if (authStore == null && appContext != null) {
                authStore = new MqttAuthStore(appContext);
            }
            if (authStore != null) {
                authStore.clearStore();
            }
            accountUid = 0;
            accessToken = null;
            uid = null;
            cancelAllWakeUpTimeouts();
            mqttCallInterfaceMap.clear();
            ArrayList<MqttHelperInfo> infos = new ArrayList<>(mqttInfoList);
            for (MqttHelperInfo info : infos) {
                MqttClient oldClient = detachClient(info);
                if (oldClient != null) {
                    clientsToClose.add(oldClient);
                }
            }
            mqttInfoList.clear();
        }
        for (MqttClient oldClient : clientsToClose) {
            credentialExecutor.execute(() -> closeClient(oldClient));
        }
    }

    /**
     * @param position List中所在的position
     */
    public void close(int position, boolean isClearAll) {
        // With isClearAll, every endpoint is detached and removed and all wake-up timers are
        // cancelled. Otherwise only the one endpoint is detached and its slot is kept, so stored
        // positions stay valid. The clients are closed on the calling thread, which blocks until
        // each close returns.
        final ArrayList<MqttClient> clientsToClose = new ArrayList<>();
        synchronized (stateLock) {
            if (isClearAll) {
                ArrayList<MqttHelperInfo> infos = new ArrayList<>(mqttInfoList);
                for (MqttHelperInfo info : infos) {
                    MqttClient oldClient = detachClient(info);
                    if (oldClient != null) {
                        clientsToClose.add(oldClient);
                    }
                }
                cancelAllWakeUpTimeouts();
                mqttInfoList.clear();
            } else {
                if (position < 0 || position >= mqttInfoList.size()) {
                    return;
                }
                MqttClient oldClient = detachClient(mqttInfoList.get(position));
                if (oldClient != null) {
                    clientsToClose.add(oldClient);
                }
            }
        }
        for (MqttClient oldClient : clientsToClose) {
            closeClient(oldClient);
        }
    }


    /**
     * Reads the list without stateLock, so the answer can be out of date by the time the caller
     * acts on it.
     */
    public boolean isConnected(int mPosition) {
        return !instance.mqttInfoList.isEmpty() && mPosition >= 0 && mPosition < instance.mqttInfoList.size() && instance.mqttInfoList.get(mPosition).mqttClient != null && instance.mqttInfoList.get(mPosition).mqttClient.isConnected();
    }

    /**
     * Decides whether to treat the device as unreachable over MQ. The order is: only-P2P mode
     * gives true, backup disabled gives false, bit 2 of isDevOnline/10 set gives false (25 gives 2
     * & 2 = 2, so false), and an unknown device (position -1) gives false. After that, the result
     * is false only when the endpoint is connected and devStatus is neither 100 nor 0.
     */
    public boolean isMQOffLine(int devStatus, int cid, int isDevOnline){
        // 仅P2P模式：始终返回true（设备总是离线，强制走P2P）
        if (GlobalConfiguration.sIsOnlyP2P) {
            return true;
        }
        if (!GlobalConfiguration.sIsUseP2PBackup) {
            return false;
        }

        if ((isDevOnline / 10 & 2) == 2) {
            return false;
        }

        DeviceMqInfo deviceMqInfoMapItem = MqttHelper.getInstance().getDeviceMqInfoMapItem(cid);
        int position = deviceMqInfoMapItem.getPosition();
        if (position == -1){
            return false;
        }
        if (devStatus != 100 || !instance.isConnected(position)){
            if (instance.isConnected(position) && devStatus != 0) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * The window is open for one hour after the stored activation time. Example: stored T, now
     * T+1,800,000 ms is open, while T+3,600,000 is closed because the bound is strict. A closed
     * window with a stored time, including one in the future after a clock change, resets the
     * counters and the preference.
     */
    public synchronized boolean isStartActiveP2P(int cid) {
        // 仅P2P模式：始终返回true（设备总是离线，强制走P2P）
        if (GlobalConfiguration.sIsOnlyP2P) {
            return true;
        }
        if (!GlobalConfiguration.sIsUseP2PBackup
            || appContext == null) {
            return false;
        }

        long p2pBackupTime = PreferenceManager.getDefaultSharedPreferences(appContext)
                .getLong(KEY_P2P_BACKUP_TIME + cid, 0);
        long now = System.currentTimeMillis();
        long elapsed = now - p2pBackupTime;
        boolean active = p2pBackupTime > 0 && elapsed >= 0 && elapsed < 60 * 60 * 1000;

        if (!active && p2pBackupTime > 0) {
            resetP2pBackup(cid, instance.p2pInfoMap.get(cid));
        }

        return active;
    }



    /**
     * Overwrites any existing claim for the key. It returns false when the device is not
     * registered.
     */
    public boolean putControlThreadMap(String key, int thread,int cid){
        DeviceMqInfo deviceMqInfo = getInstance().getDeviceMqInfoMap().get(cid);
        if (deviceMqInfo == null) {
            return false;
        }
        deviceMqInfo.getControlThreadMap().put(key, thread);
        return true;

    }

    /**
     * Registers the callback under the id later used as mid; a second registration with the same
     * id replaces the first.
     */
    public void putMqttCallInterfaceMap(MqttCallInterface mqttCallInterface, int thread){
        getInstance().mqttCallInterfaceMap.put(thread,mqttCallInterface);
    }

    /**
     * The account-wide call wildcard is added once, if any device on the endpoint has pver 5 or
     * higher; repeated adds are ignored by subscribeTopic.
     */
    public MqttHelper subscribeCall(int position) {
        if (instance.mqttInfoList != null && !instance.mqttInfoList.isEmpty() && position >= 0 && position < instance.mqttInfoList.size()) {
            for (String cid_str : getInstance().getMqttInfoList().get(position).getDeviceIdList()) {
                int cid = Integer.parseInt(cid_str.substring(Topic_Prefix_Dev.length()));
                int pver = getInstance().getDeviceMqInfoMapItem(cid).getPver();
                if (pver >= 5) {
                    subscribeTopic(position, Topic_Prefix_User + "/" + Topic_Prefix_User + accountUid + "/+/+/" + "call");
                }
            }
        }
        return this;
    }

    /**
     * Subscribes the peer's p2pevt topic only on the endpoint whose URL equals Login_Url.
     */
    public MqttHelper subscribeDeviceCall(int suid, int position) {
        if (instance.mqttInfoList == null || instance.mqttInfoList.isEmpty() || position < 0
                || position >= instance.mqttInfoList.size()) {
            return this;
        }
        String topic = Topic_Prefix_User + suid + "/p2pevt";
        if(getInstance().getMqttInfoList().get(position).getUrl().equals(Login_Url)){
            subscribeTopic(position, topic);
        }
        return this;
    }

    /**
     * Adds the legacy per-device wakeup topic, for example UID45/CID123/wakeup, for devices at
     * pver 4 or higher.
     */
    public MqttHelper subscribeExchangePver4(int position) {
        for (String cid_str : getInstance().getMqttInfoList().get(position).getDeviceIdList()) {
            int cid = Integer.parseInt(cid_str.substring(Topic_Prefix_Dev.length()));
            int pver = getInstance().getDeviceMqInfoMapItem(cid).getPver();
            if (pver >= 4) {
                subscribeTopic(position, Topic_Prefix_User + accountUid + "/" + cid_str + "/wakeup");
            }
        }
        return this;
    }

    /**
     * Zeroes the in-memory counters and the stored activation time. apply() writes the preference
     * asynchronously.
     */
    public static void resetP2pBackup(int cid, MqttP2PInfo mqttP2PInfo) {
        if (mqttP2PInfo != null) {
            mqttP2PInfo.setSuccessTime(0);
            mqttP2PInfo.setP2pTime(0);
        }
        if (appContext != null) {
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .putLong(KEY_P2P_BACKUP_TIME + cid, 0)
                    .apply();
        }
    }

    /**
     * During an open backup window an MQ success is ignored. Otherwise it clears the counters and
     * the stored time and puts the state back to unstarted.
     */
    public synchronized void onMqExchangeSuccess(int cid) {
        if (isStartActiveP2P(cid)) {
            LogUtils.d(TAG, "ignore MQ success during active P2P backup window, deviceId=" + cid);
            return;
        }
        MqttP2PInfo mqttP2PInfo = instance.p2pInfoMap.get(cid);
        resetP2pBackup(cid, mqttP2PInfo);
        if (mqttP2PInfo != null) {
            mqttP2PInfo.setP2pStatus(P2P_STATUS_UNSTART);
        }
        LogUtils.d(TAG, "MQ exchange success, P2P backup state reset, deviceId=" + cid);
    }

    /**
     * Synchronized on the helper, like the other P2P methods. Trace: START, then SUCCESS sets
     * successTime 1; START, then SUCCESS again sets it to 2 and stores now, which opens the
     * one-hour window. Successes inside an open window are not counted. FAIL always resets. A
     * repeated START is ignored and returns false.
     */
    public synchronized boolean setP2pStatus(int cid, int p2pStatus) {
        // 仅P2P模式：不进行状态管理（始终通过P2P连接）
        if (GlobalConfiguration.sIsOnlyP2P) {
            return true;
        }
        if (!GlobalConfiguration.sIsUseP2PBackup) {
            return false;
        }

        // 初始化 P2P 信息
        if (instance.p2pInfoMap.get(cid) == null) {
            instance.p2pInfoMap.put(cid, new MqttP2PInfo());
        }
        MqttP2PInfo mqttP2PInfo = instance.p2pInfoMap.get(cid);
        final int preStatus = mqttP2PInfo.getP2pStatus();

        // 幂等：重复的 P2P_START 忽略
        if (p2pStatus == P2P_START && preStatus == P2P_START) {
            LogUtils.d(TAG, "ignore duplicated P2P backup start, deviceId=" + cid);
            return false;
        }

        mqttP2PInfo.setP2pStatus(p2pStatus);

        // P2P 成功：更新计数
        if (p2pStatus == P2P_SUCCESS && preStatus == P2P_START) {
            mqttP2PInfo.setP2pTime(System.currentTimeMillis());
            // 累加成功次数，上限为 2
            if (!isStartActiveP2P(cid)) {
                int nextSuccessTime = Math.min(2, mqttP2PInfo.getSuccessTime() + 1);
                mqttP2PInfo.setSuccessTime(nextSuccessTime);
                // 只有两次成功后才激活保底
                if (nextSuccessTime >= 2 && appContext != null) {
                    PreferenceManager.getDefaultSharedPreferences(appContext)
                            .edit()
                            .putLong(KEY_P2P_BACKUP_TIME + cid, System.currentTimeMillis())
                            .apply();
                    LogUtils.d(TAG, "P2P backup window activated, deviceId=" + cid);
                }
            }
        }

        // P2P 失败：彻底失败时重置全部计数器（从头开始）
        if (p2pStatus == P2P_FAIL) {
            mqttP2PInfo.setSuccessTime(0);
            resetP2pBackup(cid, mqttP2PInfo);
            LogUtils.d(TAG, "setP2pStatus: P2P 彻底失败，已重置全部计数器和保底时间, deviceId = " + cid);
        }

        LogUtils.d(TAG, "setP2pStatus deviceId = " + cid + " p2pStatus = " + p2pStatus
                + " previousStatus = " + preStatus
                + " successTime = " + mqttP2PInfo.getSuccessTime());
        instance.p2pInfoMap.put(cid, mqttP2PInfo);
        return true;
    }

    public synchronized boolean isP2PStart(int cid) {
        if(instance.p2pInfoMap.get(cid) == null){
            return false;
        }
        return instance.p2pInfoMap.get(cid).getP2pStatus() == P2P_START;
    }

    /**
     * Inner (non-static) class, so each instance is tied to the helper that created it.
     * successTime is capped at 2 by setP2pStatus.
     */
    public class MqttP2PInfo{
        public long p2pTime;
        public int successTime;
        public int p2pStatus = P2P_STATUS_UNSTART;

        public long getP2pTime() {
            return p2pTime;
        }

        public void setP2pTime(long p2pTime) {
            this.p2pTime = p2pTime;
        }

        public int getP2pStatus() {
            return p2pStatus;
        }

        public void setP2pStatus(int p2pStatus) {
            this.p2pStatus = p2pStatus;
        }

        public int getSuccessTime() {
            return successTime;
        }

        public void setSuccessTime(int successTime) {
            this.successTime = successTime;
        }
    }

    /**
     * Verbose status logging only. An id without a numeric suffix is logged as skipped instead of
     * being thrown.
     */
    public static void logSubscribeEvent(String deviceId, String type, MqttHelperInfo mqttHelperInfo, String topic) {
        if (!LogUtils.CHECK_STATUS_VERBOSE) {
            return;
        }
        try {
            int cid = Integer.parseInt(deviceId.substring(Topic_Prefix_Dev.length()));
            DeviceMqInfo deviceInfo = instance.deviceMqInfoMap.get(cid);
            LogUtils.dCheckStatusVerbose("MqttHelper", "event=mq_subscribe did=", cid, " type=", type,
                    " pver=", deviceInfo == null ? -1 : deviceInfo.getPver(),
                    " mqProtocol=", deviceInfo != null && deviceInfo.getPver() >= 5 ? "new" : "old",  // pver>=5使用新协议
                    " mqServer=", mqttHelperInfo.getUrl(), " topic=", topic);
        } catch (Exception e) {
            LogUtils.dCheckStatusVerbose("MqttHelper", "event=mq_subscribe_log_skipped device=", deviceId,
                    " type=", type, " reason=invalid_device_id error=", e);
        }
    }

    /**
     * Matching is by substring, so the fragment CID123 selects every stored key that contains it,
     * such as both $SYS topics for that device. The blocking unsubscribe runs first; the keys are
     * removed from the local map only after it succeeds, and on any exception the map is left
     * unchanged.
     */
    public void unSubTopic(int position, List<String> topics) {
        Map<String, TopicBean> localTopics = mqttInfoList.get(position).getSubTopicFilters();
        ArrayList<String> unSubTopics = new ArrayList<>();
        for (String topicStr : topics) {
            for (Map.Entry<String, TopicBean> stringTopicBeanEntry : localTopics.entrySet()) {
                if (stringTopicBeanEntry.getKey().contains(topicStr)) {
                    unSubTopics.add(stringTopicBeanEntry.getKey());
                }
            }
        }

        String[] topicArray = new String[unSubTopics.size()];
        for (int i = 0; i < unSubTopics.size(); i++) {
            topicArray[i] = unSubTopics.get(i);
        }
        try {
            mqttInfoList.get(position).mqttClient.unsubscribe(topicArray);

            for (String s : topicArray) {
                mqttInfoList.get(position).getSubTopicFilters().remove(s);
            }

        } catch (Exception e) {
            LogUtils.d(TAG, "unSubTopic error =" + e.getMessage());
        }
    }

    /**
     * Returns the live list, not a copy; structural changes should go through the
     * stateLock-guarded methods.
     */
    public List<MqttHelperInfo> getMqttInfoList() {
        return mqttInfoList;
    }

    public Map<Integer, DeviceMqInfo> getDeviceMqInfoMap() {
        return instance.deviceMqInfoMap;
    }

    public void setDeviceMqInfoMap(Map<Integer, DeviceMqInfo> deviceMqInfoMap) {
        instance.deviceMqInfoMap = deviceMqInfoMap;
    }

    public void setMqttHelperInterface(MqttHelperInterface mqttHelperInterface) {
        MqttHelper.mqttHelperInterface = mqttHelperInterface;
    }

    public void clearVideoCallCallBack(){
        videoCallFinish = null;
    }

    public void registerVideoCallCallBack(MqttVideoCallFinish mqttVideoCallFinish){
        videoCallFinish = mqttVideoCallFinish;
    }

    /**
     * Updates the entry in place; it does nothing for unknown devices. The node is later captured
     * by scheduleWakeUpTimeout.
     */
    public void setDeviceMqInfoNode(int cid, String node) {
        if (instance.deviceMqInfoMap.get(cid) != null) {
            DeviceMqInfo deviceMqInfo = instance.deviceMqInfoMap.get(cid);
            deviceMqInfo.setConnectNode(node);
            instance.deviceMqInfoMap.put(cid, deviceMqInfo);
        }
    }

    /**
     * The device must already be registered. Switching to pver 3 also queues that device's $SYS
     * connected and disconnected topics on its endpoint.
     */
    public void updateDeviceMqInfoMapItemPver(int cid, int pver) {
        final DeviceMqInfo deviceMqInfo = instance.deviceMqInfoMap.get(cid);
        deviceMqInfo.setPver(pver);

        final int callPosition = instance.deviceMqInfoMap.get(cid).getPosition();
        instance.deviceMqInfoMap.put(cid, deviceMqInfo);
        if (pver == 3) {
            String disconnectedTopic = "$SYS/brokers/+/clients/" + Topic_Prefix_Dev + cid + "/disconnected";
            subscribeTopic(callPosition, disconnectedTopic);
            String connectedTopic = "$SYS/brokers/+/clients/" + Topic_Prefix_Dev + cid + "/connected";
            subscribeTopic(callPosition, connectedTopic);
        }
    }

    /**
     * Only queues the topic. New entries get QoS 1 and sent=false, and duplicates are ignored, so
     * calling it repeatedly is harmless. subscribePending performs the actual subscription once
     * the endpoint is connected. The map is created without stateLock, on first use.
     */
    public static void subscribeTopic(int position, String sharedTopic) {
        if (instance.mqttInfoList == null || instance.mqttInfoList.isEmpty() || position < 0
                || position >= instance.mqttInfoList.size()) {
            LogUtils.e("MqttHelper", "subscribeTopic: mqttInfoList is empty or position invalid. Aborting subscribe. topic=" + sharedTopic);
            return;
        }
        if (instance.mqttInfoList.get(position).getSubTopicFilters() == null) {
            instance.mqttInfoList.get(position).setSubTopicFilters(new HashMap<String, TopicBean>());
        }
        synchronized (instance.mqttInfoList.get(position).getSubTopicFilters()) {
            if (!instance.mqttInfoList.get(position).getSubTopicFilters().containsKey(sharedTopic)) {
                TopicBean newTopicBean = new TopicBean(sharedTopic);
                instance.mqttInfoList.get(position).putSubTopicFilters(sharedTopic, newTopicBean);
            } else {
                LogUtils.i("MqttHelper", "subscribeTopic: exist topic " + sharedTopic);
            }
        }
        LogUtils.i("MqttHelper", "subscribeTopic: size " + instance.mqttInfoList.get(position).getSubTopicFilters().size());
    }

    /**
     * Only queues the message; it goes out on the next publishPending for this position. For an
     * invalid position the message is dropped and any wake-up timer for it is cancelled, but its
     * callback is not completed here.
     */
    public final void publishTopic(String topic, MqttMessage message, int position) {
        if (instance.mqttInfoList == null || instance.mqttInfoList.isEmpty() || position < 0 || position >= instance.mqttInfoList.size()) {
            LogUtils.e("MqttHelper", "publishTopic: mqttInfoList is empty or position invalid. Aborting publish. topic=" + topic);
            Integer wakeUpMid = parseWakeUpMid(message.getProperties());
            if (wakeUpMid != null) {
                cancelWakeUpTimeout(wakeUpMid);
            }
            return;
        }
        if (instance.mqttInfoList.get(position).getPubTopicFilters() == null) {
            instance.mqttInfoList.get(position).setPubTopicFilters(new ArrayList<TopicBean>());
        }
        synchronized (instance.mqttInfoList.get(position).getPubTopicFilters()) {
            TopicBean topicBean = new TopicBean(topic, message);
            instance.mqttInfoList.get(position).addPubTopicFilters(topicBean);
        }
    }

    /**
     * The topic-only constructor is used for subscriptions and defaults to QoS 1. The message
     * constructor is used for publications, whose QoS comes from the message itself. sent is
     * volatile because it is flipped under different locks and read by async callbacks.
     */
    public static class TopicBean {
        public final String topic;
        public int qos;
        public MqttMessage message;
        public volatile boolean sent;

        public TopicBean(String topic) {
            this.topic = topic;
            this.qos = 1;
        }

        public TopicBean(String topic, MqttMessage message) {
            this.topic = topic;
            this.message = message;
        }
    }

}
