package com.ralnoto.v380pro.sdk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import org.eclipse.paho.mqttv5.client.IMqttAsyncClient;
import org.eclipse.paho.mqttv5.client.IMqttToken;
import org.eclipse.paho.mqttv5.client.MqttActionListener;
import org.eclipse.paho.mqttv5.client.MqttAsyncClient;
import org.eclipse.paho.mqttv5.client.MqttCallback;
import org.eclipse.paho.mqttv5.client.MqttConnectionOptions;
import org.eclipse.paho.mqttv5.client.MqttDisconnectResponse;
import org.eclipse.paho.mqttv5.client.persist.MemoryPersistence;
import org.eclipse.paho.mqttv5.common.MqttException;
import org.eclipse.paho.mqttv5.common.MqttMessage;
import org.eclipse.paho.mqttv5.common.packet.MqttProperties;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.ObserverHelper;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.v380pro.entities.ImInfo;
import com.ralnoto.v380pro.json.ImLoginInfoJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Supplier;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageCenterManager {
    private static final String TAG = "MessageCenterManager";

    public static final int CATEGORY_CUSTOMER_GENERAL = 10600;
    public static final int CATEGORY_DIALOG_ALARM_EVENT = 13004;
    public static final int CATEGORY_DIALOG_ALL_PAGES = 13000;
    public static final int CATEGORY_DIALOG_DEV_LIST = 13001;
    public static final int CATEGORY_DIALOG_DEV_PLAYBACK = 13003;
    public static final int CATEGORY_DIALOG_DEV_PREVIEW = 13002;
    public static final int CATEGORY_DIALOG_MINE_PAGE = 13005;
    public static final int CATEGORY_FLOAT_ALL_PAGES = 14000;
    public static final int CATEGORY_FLOAT_DEV_LIST = 14001;
    public static final int CATEGORY_FLOAT_DEV_PREVIEW = 14002;
    public static final int CATEGORY_IMPORTANT = 11000;
    public static final int CATEGORY_RED_DOT_IM = 12000;
    public static final int CATEGORY_RED_DOT_MESSAGE_CENTER = 12001;
    public static final int CATEGORY_SERVICE_CLOUDS_EXPIRE = 10201;
    public static final int CATEGORY_SERVICE_GENERAL = 10200;
    public static final int CATEGORY_SYS_GENERAL = 10000;
    public static final int CATEGORY_SYS_LOGIN = 10001;
    public static final int CATEGORY_SYS_LOGIN_ABNORMAL = 10002;
    public static final int CATEGORY_SYS_PASSWORD_MODIFY = 10003;
    public static final int sys = 1;

    private static volatile MessageCenterManager instance;
    private MessageCenterAuthStore authStore;
    private int mUid;
    private String mAccessToken;

    /**
     * Expiry of the MQTT credentials in epoch seconds, from the auth response or the cache. 0
     * disables the expiry check in initMq.
     */
    private long mqttExpiredSeconds;
    /**
     * Bumped on every account change, disconnect and token refresh. Async work captures the value
     * at start and compares it before touching shared state, so results from a superseded request
     * or connection are dropped.
     */
    private long tokenGeneration;
    private int mMQUid;
    /**
     * Account the current credentials belong to. 0 means none. Compared with the logged-in uid to
     * detect account switches.
     */
    private int mqttAccountUid;
    private int appVersion;
    /**
     * Shared by reconnects, request timers, auth retries and tear-down, so long blocking work here
     * delays all of them.
     */
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(4);
    private SharedPreferences sp = null;
    private int imNoDevSwitch = 0;
    private int imOldPlatformSwitch = 0;
    private int appID;
    private final ConcurrentHashMap<String, ImInfo> imInfoMap = new ConcurrentHashMap<>();
    private volatile boolean isTokenInitializing = false;
    private final Object tokenLock = new Object();
    private final Object mqttLock = new Object();
    private int brand;
    private static final int TL_PLATFORM_ANDROID = 2;
    private static final int TL_BRAND_OTHER = 14;

    // UTF-8
    private static final Charset UTF_8 = StandardCharsets.UTF_8;
    /**
     * Only OK (stored and connect) and token expiration (cache cleared) are handled specially.
     * Every other code, and any parse failure, leads to the 2 s retry.
     */
    private static final int LOGIN_CODE_OK = 5600;
    private static final int LOGIN_CODE_ERR_SYSTEM = 5601;
    private static final int LOGIN_CODE_ERR_MAC = 5602;
    private static final int LOGIN_CODE_ERR_BODY = 5603;
    private static final int LOGIN_CODE_CLOSE = 5604;
    private static final int LOGIN_CODE_ERR_TIMESTAMP = 5605;
    private static final int LOGIN_CODE_ERR_SIGNATURE = 5606;
    private static final int LOGIN_CODE_ERR_TOKEN_EXPIRATION = 5607;
    private static final int LOGIN_CODE_ERR_TOKEN = 5608;
    private static final int MQ_DISCONNECT_REASON_AUTH_INVALID = 135;

    /**
     * The current MQTT credentials. They are null whenever a fetch is needed. Writes happen under
     * tokenLock together with tokenGeneration.
     */
    private volatile ImLoginInfoJsonParse.Data.MqttConfig mqttConfig;
    private boolean mqttCredentialsFromCache;
    private volatile IMqttAsyncClient imMqttClient;

    private volatile boolean isMqConnected = false;
    private volatile boolean isMqInitializing = false;
    private volatile ScheduledFuture<?> mqReconnectFuture;
    private volatile Future<String> getTokenFuture;
    private volatile boolean isImSubscribed = false;
    private static final int MQ_KEEPALIVE_SECONDS = 30;

    private final int MAX_RETRY = 3;
    private final long GET_TOKEN_TIMEOUT = 10000;
    private static final long API_RETRY_INTERVAL_MS = 2000;
    private static final long MQ_RECONNECT_BACKOFF_INITIAL_MS = 1000;
    private static final long MQ_RECONNECT_BACKOFF_MAX_MS = 10000;
    /**
     * Delay before the next reconnect attempt. Doubled in scheduleReconnectMq, reset to the
     * initial value on a successful connect.
     */
    private long mqReconnectBackoffMs = MQ_RECONNECT_BACKOFF_INITIAL_MS;
    private final Random random = new Random();

    public static synchronized MessageCenterManager getInstance() {
        if (instance == null) {
            synchronized (MessageCenterManager.class) {
                if (instance == null) {
                    instance = new MessageCenterManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the auth store once. Later calls keep the first store. Before init, authStore is
     * null, so credentials are never cached or cleared on disk.
     */
    public static void init(Context appContext) {
        MessageCenterManager manager = getInstance();
        synchronized (manager.tokenLock) {
            if (manager.authStore == null) {
                manager.authStore = new MessageCenterAuthStore(appContext);
            }
        }
    }

    public MessageCenterManager() {
    }

    private boolean isAppForeground() {
        return !GlobalDefines.isAppBackGround;
    }

    public void disconnect() {
        LogUtil.d(TAG, "disconnect:");
        cancelGetImChatLink();

        // Bumping the generation and setting mqttAccountUid to 0 make every in-flight auth or
        // connect callback stale. The next refreshToken then treats the logged-in user as a new
        // account. The client itself is torn down on the executor.
        synchronized (tokenLock) {
            tokenGeneration++;
            mqttAccountUid = 0;
            isMqConnected = false;
            isMqInitializing = false;
            clearToken();
            if (authStore != null) {
                authStore.clear();
            }
            notifyToken();
        }
        executor.execute(this::clearMq);
    }

    /**
     * Only the connection is dropped. Credentials, generation and queued requests are kept, so a
     * later reconnectMq can reuse the stored config without a new HTTP login.
     */
    public void disconnectMqOnBackground() {
        LogUtil.d(TAG, "disconnectMqOnBackground:");
        cancelGetImChatLink();
        executor.execute(this::clearMq);
    }

    public void release() {
        LogUtil.d(TAG, "release:");
        // disconnect runs first, then pending request listeners are discarded without any
        // callback.
        disconnect();
        cancelAllActiveTasks();
    }

    public void cancelGetImChatLink() {
        LogUtil.d(TAG, "cancelGetImChatLink");
        if (getTokenFuture != null) {
            getTokenFuture.cancel(true);
        }
    }

    public void refreshToken() {
        long generation;
        synchronized (tokenLock) {
            updateCredentialAccountLocked();
            // With no logged-in account, waiters are still released through notifyToken so nobody
            // blocks on tokenLock.
            if (GlobalDefines.sLoginUserId == 0 || TextUtils.isEmpty(GlobalDefines.sAccessToken)) {
                notifyToken();
                return;
            }
            if (isTokenInitializing) {
                LogUtil.d(TAG, "refreshToken: 已在鉴权中，跳过重复请求");
                return;
            }
            // A live connection with credentials needs no new fetch. After an auth failure,
            // refreshMqttCredentials clears both fields so this return is not taken.
            if (isMqConnected && mqttConfig != null) {
                return;
            }
            // The generation is bumped and the old config cleared here. Any response or connect
            // still in flight for earlier credentials becomes stale before the new fetch starts.
            isTokenInitializing = true;
            generation = ++tokenGeneration;
            clearToken();
        }
        initToken(generation);
    }

    /**
     * Must be called with tokenLock held. When the logged-in uid differs from the one the
     * credentials belong to, the old account's cache is cleared (not for uid 0, which has none),
     * the generation is bumped and all connection flags are reset.
     */
    private void updateCredentialAccountLocked() {
        // 登录账号变化时清除旧账号的 MQTT 凭据并重置连接状态。
        int loginUid = GlobalDefines.sLoginUserId;
        if (mqttAccountUid != loginUid) {
            if (mqttAccountUid != 0 && authStore != null) {
                authStore.clear();
            }
            mqttAccountUid = loginUid;
            tokenGeneration++;
            clearToken();
            isTokenInitializing = false;
            isMqConnected = false;
            isMqInitializing = false;
            isImSubscribed = false;
        }
    }

    /**
     * An auth request is current only while its generation is unchanged, the token fetch is still
     * marked in progress, and the account it started for is still the logged-in one. Any later
     * disconnect, refresh or account switch bumps tokenGeneration, so callbacks from older
     * requests find a mismatch and drop their result.
     */
    private boolean isCurrentAuthRequest(long requestGeneration) {
        synchronized (tokenLock) {
            return tokenGeneration == requestGeneration
                    && isTokenInitializing
                    && mqttAccountUid != 0
                    && mqttAccountUid == GlobalDefines.sLoginUserId;
        }
    }

    /**
     * Used once credentials exist. Unlike isCurrentAuthRequest it does not need
     * isTokenInitializing, because notifyToken clears that flag as soon as a config is stored. It
     * only needs the generation, a non-null config and the same account.
     */
    private boolean isCurrentCredentials(long connectionGeneration) {
        synchronized (tokenLock) {
            return tokenGeneration == connectionGeneration
                    && mqttConfig != null
                    && mqttAccountUid != 0
                    && mqttAccountUid == GlobalDefines.sLoginUserId;
        }
    }

    /**
     * A callback must also belong to the client object now held in imMqttClient. clearMq and
     * initMq null or replace that field first, so every event from an abandoned client fails this
     * check and is ignored.
     */
    private boolean isCurrentMqClient(IMqttAsyncClient client, long connectionGeneration) {
        return isCurrentCredentials(connectionGeneration) && imMqttClient == client;
    }

    private void refreshMqttCredentials(long connectionGeneration) {
        // MQTT 鉴权失效时清除缓存凭据并强制重新鉴权。
        synchronized (tokenLock) {
            // Only the generation that saw the auth failure may wipe credentials. A stale client
            // reporting late must not clear newer credentials fetched for the same account.
            if (!isCurrentCredentials(connectionGeneration)) {
                return;
            }
            if (authStore != null) {
                authStore.clear();
            }
            clearToken();
            isMqConnected = false;
            isMqInitializing = false;
        }
        // Connected is false and the config is cleared first, so refreshToken will not take its
        // early return and will start a new fetch.
        refreshToken();
    }

    /**
     * The first match wins, so order matters: "HUAWEI" gives 2, and an empty or unknown brand
     * gives 14.
     */
    private int parseBrandId(String brand) {
        if (TextUtils.isEmpty(brand)) {
            return TL_BRAND_OTHER;
        }
        String b = brand.trim().toUpperCase();
        // Apple
        if (b.contains("APPLE") || b.contains("IPHONE")) return 1;
        // Huawei
        if (b.contains("HUAWEI")) return 2;
        // Honor
        if (b.contains("HONOR")) return 3;
        // Xiaomi
        if (b.contains("XIAOMI")) return 4;
        // OPPO
        if (b.contains("OPPO")) return 5;
        // vivo
        if (b.contains("VIVO")) return 6;
        // Samsung
        if (b.contains("SAMSUNG")) return 7;
        // Redmi
        if (b.contains("REDMI")) return 8;
        // Infinix
        if (b.contains("INFINIX")) return 9;
        // Realme
        if (b.contains("REALME")) return 10;
        // Tecno
        if (b.contains("TECNO")) return 11;
        // Motorola
        if (b.contains("MOTOROLA")) return 12;
        // POCO
        if (b.contains("POCO")) return 13;
        // Other
        return TL_BRAND_OTHER;
    }

    private void initToken(long i_requestGeneration) {
        synchronized (tokenLock) {
            if (!isCurrentAuthRequest(i_requestGeneration)) {
                return;
            }
            if (TextUtils.isEmpty(GlobalDefines.sAccessToken)) {
                notifyToken();
                return;
            }

            // A cached entry for this account skips the HTTP call. notifyToken then clears
            // isTokenInitializing, so the credential check below passes and the code goes straight
            // to reconnectMq.
            MessageCenterAuthStore.Entry cached = authStore == null ? null : authStore.load(mqttAccountUid);
            if (cached != null) {
                mqttConfig = cached.config;
                mqttCredentialsFromCache = true;
                mqttExpiredSeconds = cached.expiredSeconds;
                // Dots are removed and the rest is parsed as an integer: "2.2.92" becomes 2292.
                // This number is sent as "aver".
                appVersion = Integer.parseInt("2.2.92".replace(".", ""));
                appID = GlobalDefines.MESSAGE_APP_ID;
                brand = parseBrandId(Build.BRAND);
                notifyToken();
                LogUtil.d(TAG, "消息中台 MQTT 凭据缓存命中");
            }
        }
        if (isCurrentCredentials(i_requestGeneration)) {
            reconnectMq();
            return;
        }

        JSONObject body = new JSONObject();
        JSONObject client = new JSONObject();

        try {
            body.put("UID", GlobalDefines.sLoginUserId);
            body.put("atoken", GlobalDefines.sAccessToken);
            body.put("pver", 3);

            MqttHelper.ClientInfo info = MqttHelper.getInstance().getClientInfo();
            if (info != null) {
                client.put("AV", info.getAppVersion());
                client.put("SV", info.getSysVersion());
                client.put("BR", info.getBrand());
            } else {
                LogUtil.w(TAG, "initToken: MqttHelper clientInfo is null");
            }

            client.put("LN", getMessageLanguageCode());

            appVersion = Integer.parseInt("2.2.92".replace(".", ""));
            appID = GlobalDefines.MESSAGE_APP_ID;

            brand = parseBrandId(Build.BRAND);

            client.put("sys", 1);
            client.put("brand", brand);
            client.put("appid", appID);

            body.put("client", client);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The signature is md5 of (md5 of the body text followed by the salt constant) followed by
        // the millisecond timestamp. The same t is passed to loginMessageCenter together with the
        // signature.
        long t = System.currentTimeMillis();
        String signContent = body + "YOUR_SIGN_SALT";
        String md5 = com.ralnoto.sdk.tools.GlobalDefines.md5(signContent);
        String fullSign = com.ralnoto.sdk.tools.GlobalDefines.md5(md5 + t);
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleResult(false);
            }

            @Override
            public void onResponse(Call call, Response res) throws IOException {
                // try-with-resources closes the OkHttp response on every path, including the early
                // returns.
                try (res) {
                    if (!isCurrentAuthRequest(i_requestGeneration)) {
                        return;
                    }
                    String result = res.body() == null ? null : res.body().string();
                    if (result == null) {
                        handleResult(false);
                        return;
                    }
                    JSONObject json = new JSONObject(result);
                    int code = json.optInt("code");
                    LogUtil.d(TAG, "消息中台鉴权响应 code=" + code);
                    JSONObject data = json.optJSONObject("data");

                    // 唯一正常处理分支
                    if (code == LOGIN_CODE_OK && data != null) {
                        ImLoginInfoJsonParse.Data.MqttConfig config = new ImLoginInfoJsonParse.Data.MqttConfig();
                        config.setBroker_url(data.optString("url"));
                        config.setClient_id(data.optString("cid"));
                        config.setUsername(data.optString("user"));
                        config.setPassword(data.optString("pass"));
                        // Checked again under the lock because the parse above ran outside it. A
                        // logout or account switch during parsing must not store credentials for
                        // the wrong account.
                        synchronized (tokenLock) {
                            if (!isCurrentAuthRequest(i_requestGeneration)) {
                                return;
                            }
                            mqttConfig = config;
                            mqttCredentialsFromCache = false;
                            mqttExpiredSeconds = data.optLong("expired");
                            if (authStore != null) {
                                authStore.save(mqttAccountUid, config, mqttExpiredSeconds);
                            }
                        }
                        handleResult(true);
                        reconnectMq();
                        return;
                    }

                    // An expired access token also clears the cached MQTT credentials. It then
                    // falls through to the normal retry, which reads the latest access token again
                    // when it runs.
                    if (code == LOGIN_CODE_ERR_TOKEN_EXPIRATION) {
                        synchronized (tokenLock) {
                            if (!isCurrentAuthRequest(i_requestGeneration)) {
                                return;
                            }
                            if (authStore != null) {
                                authStore.clear();
                            }
                            clearToken();
                        }
                    }

                    handleResult(false);

                } catch (Exception e) {
                    LogUtils.e(TAG, "消息中台鉴权响应解析失败", e);
                    handleResult(false);
                }
            }

            private void handleResult(boolean i_success) {
                synchronized (tokenLock) {
                    if (!isCurrentAuthRequest(i_requestGeneration)) {
                        return;
                    }
                    if (i_success) {
                        notifyToken();
                    } else {
                        // Retries reuse the same generation every 2 s with no limit. The loop ends
                        // only on success, or when the request stops being current because of a
                        // generation bump, an account switch or notifyToken.
                        scheduleApiRetry(() -> initToken(i_requestGeneration));
                    }
                }
            }
        };
        // The send is checked under the lock so a disconnect that runs while the body is being
        // built does not start a login for an old generation.
        synchronized (tokenLock) {
            if (isCurrentAuthRequest(i_requestGeneration)) {
                OkHttpUtil.loginMessageCenter(body, fullSign, t, callback);
            }
        }
    }

    /**
     * Chinese is split by script or region: zh-Hant or zh-TW, zh-HK, zh-MO become "cht", any other
     * zh becomes "cn". "in" (older Java code for Indonesian) becomes "id", "it" becomes "ita".
     * Unlisted languages fall back to "en".
     */
    private String getMessageLanguageCode() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage().toLowerCase(Locale.ROOT);
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            String script = locale.getScript();
            if ("Hant".equalsIgnoreCase(script) || "TW".equalsIgnoreCase(country)
                    || "HK".equalsIgnoreCase(country) || "MO".equalsIgnoreCase(country)) {
                return "cht";
            }
            return "cn";
        }
        switch (language) {
            case "ar":
            case "cs":
            case "cht":
            case "cn":
            case "de":
            case "en":
            case "es":
            case "fa":
            case "fr":
            case "hu":
            case "id":
            case "ja":
            case "ko":
            case "pl":
            case "pt":
            case "ro":
            case "ru":
            case "sk":
            case "th":
            case "tr":
            case "uk":
            case "vi":
                return language;
            case "ind":
            case "in":
                return "id";
            case "ita":
            case "it":
                return "ita";
            case "ku":
            case "kd":
                return "kd";
            default:
                return "en";
        }
    }

    /**
     * A changed account always restarts auth. Otherwise, when disconnected: a connect already in
     * progress is left alone, no fetch in progress starts one, and a fetch in progress gets a
     * connect attempt, which initMq turns back into refreshToken if credentials are still missing.
     */
    public void checkMq() {
        boolean loginUidChanged;
        synchronized (tokenLock) {
            loginUidChanged = mqttAccountUid != GlobalDefines.sLoginUserId;
        }
        if (loginUidChanged) {
            refreshToken();
            return;
        }

        if (!isMqConnected) {
            if (isMqInitializing) {
                LogUtil.d(TAG, "checkMq: MQ 正在物理连接初始化中，跳过 check");
                return;
            }
            if (!isTokenInitializing) {
                LogUtil.d(TAG, "checkMq: 未登录，主动触发 loginMq");
                refreshToken();
            } else {
                LogUtil.d(TAG, "checkMq: MQ 未连接，尝试拉起连接");
                reconnectMq();
            }
        }
    }

    /**
     * Clears the in-progress flag and wakes every thread waiting on tokenLock. It is called both
     * on success and when there is no account or access token.
     */
    private void notifyToken() {
        synchronized (tokenLock) {
            isTokenInitializing = false;
            tokenLock.notifyAll();
        }
    }

    private void clearToken() {
        LogUtil.d(TAG, "clearToken:");
        mqttConfig = null;
        mqttCredentialsFromCache = false;
        mqttExpiredSeconds = 0;
    }

    /**
     * Flags are cleared before the lock so callers stop publishing at once. imMqttClient is set to
     * null before disconnecting, so events from the old client fail isCurrentMqClient. The client
     * is closed in both disconnect outcomes.
     */
    private void clearMq() {
        LogUtil.d(TAG, "clearMq:");
        isMqConnected = false;
        isImSubscribed = false;
        synchronized (mqttLock) {
            // A pending reconnect is cancelled without interrupting. If one is already running,
            // its initMq still proceeds.
            if (mqReconnectFuture != null && !mqReconnectFuture.isDone()) {
                mqReconnectFuture.cancel(false);
            }
            mqReconnectFuture = null;
            isMqInitializing = false;
            if (imMqttClient == null) {
                return;
            }
            final IMqttAsyncClient oldClient = imMqttClient;
            imMqttClient = null;
            try {
                if (oldClient.isConnected()) {
                    oldClient.disconnect(null, new MqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken asyncActionToken) {
                            closeMqQuietly(oldClient);
                        }

                        @Override
                        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                            LogUtil.e(TAG, "clearMq disconnect onFailure: " + exception);
                            closeMqQuietly(oldClient);
                        }
                    });
                } else {
                    closeMqQuietly(oldClient);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "clearMq: " + e);
                closeMqQuietly(oldClient);
            }
        }
    }

    private void closeMqQuietly(IMqttAsyncClient client) {
        if (client == null) {
            return;
        }
        try {
            client.close();
        } catch (Exception e) {
            LogUtil.e(TAG, "closeMqQuietly: " + e);
        }
    }

    /**
     * Works only in the foreground. An account switch goes through refreshToken instead of
     * reconnecting with the old account's credentials.
     */
    public void reconnectMq() {
        if (!isAppForeground()) {
            LogUtil.d(TAG, "reconnectMq: 后台跳过");
            return;
        }
        boolean loginUidChanged;
        synchronized (tokenLock) {
            loginUidChanged = mqttAccountUid != GlobalDefines.sLoginUserId;
        }
        if (loginUidChanged) {
            refreshToken();
            return;
        }
        if (isMqConnected) {
            return;
        }
        scheduleReconnectMq("reconnectMq");
    }

    /**
     * At most one reconnect is pending at a time. The delay is the current backoff plus up to 1000
     * ms of jitter. The backoff doubles each time and is capped: about 1 s, 2 s, 4 s, 8 s, then 10
     * s each time. A successful connect resets it to 1 s.
     */
    private void scheduleReconnectMq(String from) {
        synchronized (mqttLock) {
            if (!isAppForeground()) {
                LogUtil.d(TAG, "scheduleReconnectMq: 后台跳过 from=" + from);
                return;
            }
            if (isMqConnected) {
                LogUtil.d(TAG, "scheduleReconnectMq: 已连接，跳过 from=" + from);
                return;
            }
            if (isMqInitializing) {
                LogUtil.d(TAG, "scheduleReconnectMq: initMq 进行中，跳过 from=" + from);
                return;
            }
            if (mqReconnectFuture != null && !mqReconnectFuture.isDone()) {
                LogUtil.d(TAG, "scheduleReconnectMq: 已有重连任务，跳过 from=" + from);
                return;
            }

            long baseDelayMs = Math.min(mqReconnectBackoffMs, MQ_RECONNECT_BACKOFF_MAX_MS);
            int jitterMs = random.nextInt(1001); // 0~1000ms
            long delayMs = baseDelayMs + jitterMs;

            mqReconnectBackoffMs = Math.min(MQ_RECONNECT_BACKOFF_MAX_MS, Math.max(MQ_RECONNECT_BACKOFF_INITIAL_MS, baseDelayMs * 2));
            LogUtil.d(TAG,
                    "scheduleReconnectMq: from=" + from
                            + ", baseDelay=" + baseDelayMs
                            + ", jitter=" + jitterMs
                            + ", actualDelay=" + delayMs
                            + ", nextBackoff=" + mqReconnectBackoffMs);

            mqReconnectFuture = executor.schedule(() -> {
                // The field is cleared before initMq runs. Otherwise isDone() would still be false
                // during the run and a failure inside initMq could not schedule the next attempt.
                synchronized (mqttLock) {
                    mqReconnectFuture = null;
                }
                if (!isAppForeground()) {
                    LogUtil.d(TAG, "scheduleReconnectMq run: 后台跳过");
                    return;
                }
                initMq();
            }, delayMs, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * isMqInitializing is set to true below. Every exit after that point must set it back to
     * false, or scheduleReconnectMq and initMq will skip every later attempt.
     */
    private void initMq() {
        if (!isAppForeground()) {
            LogUtil.d(TAG, "initMq: 后台跳过");
            return;
        }
        ImLoginInfoJsonParse.Data.MqttConfig config;
        boolean usedCache;
        long connectGeneration;
        // Config and generation are read together under the lock, so the client is built from
        // credentials that match the generation checked later.
        synchronized (tokenLock) {
            config = mqttConfig;
            usedCache = mqttCredentialsFromCache;
            connectGeneration = tokenGeneration;
        }
        // mqttExpiredSeconds is compared with epoch seconds. A value of 0 means no expiry is
        // known, so the check is skipped.
        if (!isCurrentCredentials(connectGeneration)
                || (mqttExpiredSeconds > 0 && System.currentTimeMillis() / 1000 >= mqttExpiredSeconds)) {
            refreshToken();
            return;
        }

        synchronized (mqttLock) {
            if (isMqInitializing) {
                LogUtil.d(TAG, "initMq: 已在初始化中，跳过");
                return;
            }
            isMqInitializing = true;
            if (imMqttClient != null) {
                IMqttAsyncClient oldClient = imMqttClient;
                imMqttClient = null;
                closeMqQuietly(oldClient);
            }
        }

        if (mqttConfig == null) {
            LogUtil.e(TAG, "initMq: mqttConfig 为空，尚未获取到 token 鉴权配置信息");
            synchronized (mqttLock) {
                isMqInitializing = false;
            }
            return;
        }

        String brokerUrl = config.getBroker_url();
        String clientId = config.getClient_id();
        String username = config.getUsername();
        String password = config.getPassword();

        if (TextUtils.isEmpty(brokerUrl) || TextUtils.isEmpty(clientId)) {
            LogUtil.e(TAG, "initMq: broker_url 或 client_id 为空");
            synchronized (mqttLock) {
                isMqInitializing = false;
            }
            return;
        }

        if (brokerUrl.startsWith("mqtt://")) {
            brokerUrl = "tcp://" + brokerUrl.substring(7);
        } else if (brokerUrl.startsWith("mqtts://")) {
            brokerUrl = "ssl://" + brokerUrl.substring(8);
        }

        try {
            IMqttAsyncClient newClient = new MqttAsyncClient(brokerUrl, clientId, new MemoryPersistence());
            // The credentials may have been replaced while the client was being built. In that
            // case the new client is closed and never published into imMqttClient.
            synchronized (mqttLock) {
                if (!isCurrentCredentials(connectGeneration)) {
                    isMqInitializing = false;
                    closeMqQuietly(newClient);
                    return;
                }
                imMqttClient = newClient;
            }

            MqttConnectionOptions options = new MqttConnectionOptions();
            options.setUserName(username);
            options.setPassword(password.getBytes(StandardCharsets.UTF_8));
            options.setCleanStart(true);
            options.setConnectionTimeout(10);
            // 关闭 Paho 自动重连，由 scheduleReconnectMq 负责重连。
            options.setAutomaticReconnect(false);
            options.setKeepAliveInterval(MQ_KEEPALIVE_SECONDS);
            options.setHttpsHostnameVerificationEnabled(true);
            options.setKeepAliveInterval(10);
            options.setMaxReconnectDelay(8000);
            options.setSessionExpiryInterval(0L);
            final IMqttAsyncClient clientRef = newClient;
            final long callbackGeneration = connectGeneration;
            newClient.setCallback(new MqttCallback() {
                @Override
                public void disconnected(MqttDisconnectResponse response) {
                    if (!isCurrentMqClient(clientRef, callbackGeneration)) {
                        return;
                    }
                    LogUtil.d(TAG, "mq disconnected: " + response);
                    isMqConnected = false;
                    isImSubscribed = false;
                    final int code;
                    if (response.getException() != null) {
                        code = response.getException().getReasonCode();
                    } else {
                        code = response.getReturnCode();
                    }
                    // An auth reason code means the stored username and password are no longer
                    // accepted. A plain reconnect would fail the same way, so the credentials are
                    // discarded and fetched again over HTTP.
                    if (isAuthenticationReason(code)) {
                        LogUtil.d(TAG, "消息中台 MQTT 鉴权失效，清除缓存后重新鉴权");
                        refreshMqttCredentials(callbackGeneration);
                    } else {
                        LogUtil.d(TAG, "mq disconnected: 非135释放并调度重连 code=" + code);
                        // Tear-down runs on the executor for the same reason as the connect path:
                        // clearMq disconnects and closes the client, which Paho rejects from its
                        // own callback thread. The identity check is repeated because a newer
                        // client may exist by then.
                        executor.execute(() -> {
                            if (!isCurrentMqClient(clientRef, callbackGeneration)) {
                                return;
                            }
                            clearMq();
                            // clearMq sets imMqttClient to null, so only the credential check
                            // remains here. A reconnect is scheduled only if no logout or account
                            // switch happened in the meantime.
                            if (isCurrentCredentials(callbackGeneration)) {
                                scheduleReconnectMq("disconnected code=" + code);
                            }
                        });
                    }
                }

                @Override
                public void mqttErrorOccurred(MqttException exception) {
                    if (!isCurrentMqClient(clientRef, callbackGeneration)) {
                        return;
                    }
                    LogUtil.e(TAG, "mqttErrorOccurred: " + exception);
                    isMqConnected = false;
                    isImSubscribed = false;
                    final int code = exception.getReasonCode();
                    if (isAuthenticationReason(code)) {
                        LogUtil.d(TAG, "消息中台 MQTT 鉴权失效，清除缓存后重新鉴权");
                        refreshMqttCredentials(callbackGeneration);
                    } else {
                        LogUtil.d(TAG, "mqttErrorOccurred: 非135，释放并调度重连 code=" + code);
                        executor.execute(() -> {
                            if (!isCurrentMqClient(clientRef, callbackGeneration)) {
                                return;
                            }
                            clearMq();
                            if (isCurrentCredentials(callbackGeneration)) {
                                scheduleReconnectMq("mqttErrorOccurred code=" + code);
                            }
                        });
                    }
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception {
                    if (!isCurrentMqClient(clientRef, callbackGeneration)) {
                        return;
                    }
                    byte[] rawPayload = message.getPayload();
                    String payloadStr = rawPayload != null ? new String(rawPayload, UTF_8) : "";
                    LogUtil.d(TAG, "mq messageArrived: topic=" + topic + ", payload=" + payloadStr);

                    try {
                        JSONObject responseJson = new JSONObject(payloadStr);

                        // "realmsg" payloads are pushed to observers and never matched to a
                        // request. Other payloads take the reqid from the first key present, in
                        // this order: msg, msginfo, mark, del, error.
                        if (responseJson.has("realmsg")) {
                            JSONObject realMsg = responseJson.optJSONObject("realmsg");
                            if (realMsg != null) {
                                ObserverHelper.getDefault().post(21001, realMsg.toString());
                            }
                        } else {
                            int rId = -1;
                            if (responseJson.has("msg")) {
                                JSONObject msgObj = responseJson.optJSONObject("msg");
                                // Requests send reqid as a string. org.json optInt also converts a
                                // numeric string, so the match against the integer key still
                                // works.
                                if (msgObj != null) rId = msgObj.optInt("reqid", -1);
                            } else if (responseJson.has("msginfo")) {
                                JSONObject msgInfoObj = responseJson.optJSONObject("msginfo");
                                if (msgInfoObj != null) rId = msgInfoObj.optInt("reqid", -1);
                            } else if (responseJson.has("mark")) {
                                JSONObject markObj = responseJson.optJSONObject("mark");
                                if (markObj != null) rId = markObj.optInt("reqid", -1);
                            } else if (responseJson.has("del")) {
                                JSONObject delObj = responseJson.optJSONObject("del");
                                if (delObj != null) rId = delObj.optInt("reqid", -1);
                            } else if (responseJson.has("error")) {
                                JSONObject errorObj = responseJson.optJSONObject("error");
                                if (errorObj != null) {
                                    rId = errorObj.optInt("reqid", -1);
                                    LogUtil.e(TAG, " 收到报错 reqid=" + rId + ", code=" + errorObj.optInt("code") + ", msg=" + errorObj.optString("message"));
                                }
                            } else if (responseJson.has("recallmsg")) {
                                JSONObject recallObj = responseJson.optJSONObject("recallmsg");
                                List<Long> msgIds = new ArrayList<>();
                                if (recallObj != null) {
                                    try {
                                        JSONArray msgIdArray = recallObj.optJSONArray("msg_id");
                                        if (msgIdArray != null) {
                                            for (int i = 0; i < msgIdArray.length(); i++) {
                                                msgIds.add(msgIdArray.optLong(i));
                                            }
                                        }
                                    } catch (Exception e) {
                                        LogUtil.e(TAG, "解析 recallmsg content 失败: " + e.getMessage());
                                    }

                                    if (msgIds.isEmpty()) {
                                        JSONArray msgIdArray = recallObj.optJSONArray("msg_id");
                                        if (msgIdArray != null) {
                                            for (int i = 0; i < msgIdArray.length(); i++) {
                                                msgIds.add(msgIdArray.optLong(i));
                                            }
                                        }
                                    }
                                }
                                // Observers receive the id list as text, for example "[12, 15]",
                                // or "[]" when no id could be read.
                                ObserverHelper.getDefault().post(21003, msgIds.toString());
                            }

                            if (rId != -1) {
                                MqttTask task = activeTasks.remove(rId);
                                if (task != null) {
                                    if (task.future != null) {
                                        task.future.cancel(false);
                                    }
                                    if (task.totalTimeoutFuture != null) {
                                        task.totalTimeoutFuture.cancel(false);
                                    }
                                    LogUtil.i(TAG, " 匹配到响应 -> reqid=" + rId + ", topic=" + topic);

                                    // An "error" reply is reported to the listener as a timeout,
                                    // so callers see it as a failure. Both timers are cancelled
                                    // first so the task cannot be sent again.
                                    if (task.listener != null) {
                                        if (responseJson.has("error")) {
                                            if (task.listener != null) {
                                                task.listener.onTimeout();
                                            }
                                        } else {
                                            if (task.listener != null) {
                                                task.listener.onResponse(responseJson);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        LogUtil.e(TAG, "mq messageArrived parse: " + e);
                    }
                }

                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    LogUtil.d(TAG, "connectComplete: reconnect=" + reconnect + ", serverURI=" + serverURI);
                }

                @Override
                public void authPacketArrived(int reasonCode, MqttProperties properties) {
                }

                @Override
                public void deliveryComplete(IMqttToken asyncActionToken) {
                }
            });

            // Connecting under tokenLock means no logout or account switch can slip in between the
            // last check and the start of the connect.
            synchronized (tokenLock) {
                if (!isCurrentMqClient(clientRef, callbackGeneration)) {
                    executor.execute(() -> closeMqQuietly(clientRef));
                    return;
                }
                LogUtil.i(TAG, "initMq connect: usedCache=" + usedCache +  ", user=" + username + ", mqsl=" + newClient.getServerURI());
                newClient.connect(options, null, new MqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        // Connected is set only if this client and generation are still current. A
                        // stale client that completes late is closed on the executor instead of
                        // being marked live.
                        synchronized (tokenLock) {
                            if (!isCurrentMqClient(clientRef, callbackGeneration)) {
                                // Closing runs on the executor, not in this Paho callback. Paho
                                // does not allow a client to be disconnected or closed from inside
                                // its own callback thread.
                                executor.execute(() -> closeMqQuietly(clientRef));
                                return;
                            }
                            isMqConnected = true;
                            mqReconnectBackoffMs = MQ_RECONNECT_BACKOFF_INITIAL_MS;
                        }
                        synchronized (mqttLock) {
                            isMqInitializing = false;
                        }
                        subscribeAllTopic();
                        publishAllTopic();
                        // Requests queued while disconnected are sent here, after subscribing. The
                        // order matters: replies arrive on the subscribed topic, so publishing
                        // first could lose them.
                        synchronized (taskLock) {
                            if (!activeTasks.isEmpty()) {
                                LogUtil.i(TAG, "MQTT 物理连接重连成功！自动唤醒并顺发 " + activeTasks.size() + " 个排队中的延迟请求...");
                                for (MqttTask task : activeTasks.values()) {
                                    executeMqttTask(task);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        // A failing client that is no longer current is only closed. Its failure
                        // must not schedule reconnects or wipe credentials that belong to a newer
                        // generation.
                        if (!isCurrentMqClient(clientRef, callbackGeneration)) {
                            closeMqQuietly(clientRef);
                            return;
                        }
                        LogUtil.e(TAG, "initMq connect onFailure: " + exception);
                        isMqConnected = false;
                        synchronized (mqttLock) {
                            isMqInitializing = false;
                            if (imMqttClient == clientRef) {
                                imMqttClient = null;
                            }
                        }
                        closeMqQuietly(clientRef);
                        int rc = exception instanceof MqttException ? ((MqttException) exception).getReasonCode() : -1;
                        if (isAuthenticationReason(rc)) {
                            LogUtil.d(TAG, "消息中台 MQTT 连接鉴权失败，清除缓存后重新鉴权");
                            refreshMqttCredentials(callbackGeneration);
                        } else {
                            scheduleReconnectMq("initMq connect onFailure");
                        }
                    }
                });
            }

        } catch (Exception e) {
            if (!isCurrentCredentials(connectGeneration)) {
                return;
            }
            LogUtil.e(TAG, "initMq: " + e);
            isMqConnected = false;
            synchronized (mqttLock) {
                isMqInitializing = false;
                if (imMqttClient != null) {
                    closeMqQuietly(imMqttClient);
                    imMqttClient = null;
                }
            }
            scheduleReconnectMq("initMq exception");
        }
    }

    private void scheduleWithBackoff(Runnable task, Supplier<Long> delayProvider, Consumer<Long> nextDelaySetter) {
        long base = Math.min(delayProvider.get(), 10000);
        long actual = base + random.nextInt(1001);
        long next = Math.min(10000, base * 2);
        nextDelaySetter.accept(next);
        LogUtil.d(TAG, "scheduleWithBackoff: baseDelay=" + base + ", jitter=" + (actual - base) + ", actualDelay=" + actual + ", next=" + next);
        executor.schedule(task, actual, TimeUnit.MILLISECONDS);
    }

    private void scheduleApiRetry(Runnable task) {
        executor.schedule(task, API_RETRY_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    private void subscribeAllTopic() {
        subscribeMessageTopic();
    }

    private void publishAllTopic() {
        publishMessageUnreadCountTopic();
        publishMessageReCallMsgTopic();
    }

    private void subscribeMessageTopic() {
        if (!isMqConnected || imMqttClient == null) return;

        final String topicStr = "UID/" + GlobalDefines.sLoginUserId + "/message";
        try {
            imMqttClient.subscribe(topicStr, 1, null, new MqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    LogUtil.d(TAG, "subscribeMessageTopic: 成功订阅消息中台信息 " + topicStr);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    LogUtil.e(TAG, "subscribeMessageTopic 订阅失败: " + exception);
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "subscribeMessageTopic 异常: " + e);
        }
    }

    public int publishMessageUnreadCountTopic(List<Integer> i_list, int i_timeoutSec, GetUnreadMessageResponseCallback i_callback) {
        String topic = "SVR/10000/UID/" + GlobalDefines.sLoginUserId + "/unreadcount";
        return sendMqttRequest(topic, reqidStr -> {
            JSONObject json = new JSONObject();
            json.put("reqid", "" + reqidStr);

            json.put("aver", appVersion);
            json.put("sys",1);
            json.put("brand",brand);
            json.put("appid",appID);

            if (i_list != null) {
                json.put("category", i_list);
            }
            return json;
        }, new MqttResponseListener() {
            @Override
            public void onResponse(JSONObject msg) {
                try {
                    JSONObject content = msg.optJSONObject("msginfo");
                    if (content != null) {
                        i_callback.onResponsesReceived(content);
                        LogUtil.d(TAG, "成功收到 unreadcount msg 回复: " + msg);
                    } else {
                        LogUtil.e(TAG, "onResponse unreadcount msg 节点为空");
                        if (i_callback != null) i_callback.onTimeOut();
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "onResponse 解析 unreadcount GSON 崩溃: " + e.getMessage());
                    if (i_callback != null) i_callback.onTimeOut();
                }
            }

            @Override
            public void onTimeout() {
                LogUtil.e(TAG, "publishMessageUnreadCountTopic 底层达到总超时，向上层抛出...");
                if (i_callback != null) {
                    i_callback.onTimeOut();
                }
            }
        }, i_timeoutSec);
    }

    public int publishMessageUnreadCountTopic(int i_timeoutSec, GetUnreadMessageResponseCallback i_callback) {
        String topic = "SVR/10000/UID/" + GlobalDefines.sLoginUserId + "/unreadcount";
        return sendMqttRequest(topic, reqidStr -> {
            JSONObject json = new JSONObject();
            json.put("reqid", "" + reqidStr);

            json.put("aver", appVersion);
            json.put("sys",1);
            json.put("brand",brand);
            json.put("appid",appID);

            return json;
        }, new MqttResponseListener() {
            @Override
            public void onResponse(JSONObject msg) {
                try {
                    JSONObject content = msg.optJSONObject("msginfo");
                    if (content != null) {
                        i_callback.onResponsesReceived(content);
                        LogUtil.d(TAG, "成功收到 unreadcount msg 回复: " + msg);
                    } else {
                        LogUtil.e(TAG, "onResponse unreadcount msg 节点为空");
                        if (i_callback != null) i_callback.onTimeOut();
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "onResponse 解析 unreadcount GSON 崩溃: " + e.getMessage());
                    if (i_callback != null) i_callback.onTimeOut();
                }
            }

            @Override
            public void onTimeout() {
                LogUtil.e(TAG, "publishMessageUnreadCountTopic 底层达到总超时，向上层抛出...");
                if (i_callback != null) {
                    i_callback.onTimeOut();
                }
            }
        }, i_timeoutSec);
    }

    /**
     * Sent after every connect. The reply is broadcast to observers instead of to a caller, with a
     * 10 s total timeout. Repeated calls reuse the pending request.
     */
    public int publishMessageUnreadCountTopic() {
        String topic = "SVR/10000/UID/" + GlobalDefines.sLoginUserId + "/unreadcount";
        return sendMqttRequest(topic, reqidStr -> {
            JSONObject json = new JSONObject();
            json.put("reqid", "" + reqidStr);

            json.put("aver", appVersion);
            json.put("sys",1);
            json.put("brand",brand);
            json.put("appid",appID);

            return json;
        }, new MqttResponseListener() {
            @Override
            public void onResponse(JSONObject msg) {
                try {
                    JSONObject content = msg.optJSONObject("msginfo");
                    if (content != null) {
                        ObserverHelper.getDefault().post(21002, content.toString());
                        LogUtil.d(TAG, "成功收到 unreadcount msg 回复: " + msg);
                    } else {
                        LogUtil.e(TAG, "onResponse unreadcount msg 节点为空");
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "onResponse 解析 unreadcount GSON 崩溃: " + e.getMessage());
                }
            }

            @Override
            public void onTimeout() {

            }
        }, 10, true);
    }

    public void cancelGetMessages(List<Integer> reqidList) {
        if (reqidList == null || reqidList.isEmpty()) {
            return;
        }
        for (Integer ridItem : reqidList) {
            int rid = ridItem;
            getInstance().cancelTask(rid);
        }
    }

    public List<Integer> publishMessageGetMessageTopicInit(
            ArrayList<Integer> categoryArrayList,
            int i_timeoutSec,
            final GetMessagesResponseCallback i_callback) {

        // An empty or null list completes at once with an empty result and sends nothing.
        if (categoryArrayList == null || categoryArrayList.isEmpty()) {
            if (i_callback != null) i_callback.onResponsesReceived(new ArrayList<>());
            return Collections.emptyList();
        }

        List<Integer> reqIdList = new ArrayList<>();

        synchronized (taskLock) {
            // Starting an init batch drops every pending request, not only earlier batches. None
            // of the dropped listeners is called.
            cancelAllActiveTasks();

            // The batch succeeds once every distinct category has answered. The first timeout or
            // parse error ends it with onTimeOut. The AtomicBoolean ensures exactly one of the two
            // batch callbacks fires. Duplicate categories send duplicate requests but count once.
            final Set<Integer> remainingCategorySet = ConcurrentHashMap.newKeySet();
            remainingCategorySet.addAll(categoryArrayList);

            final List<GetMessageJsonParse> initResultsList = Collections.synchronizedList(new ArrayList<>());
            final AtomicBoolean isBatchFinished = new AtomicBoolean(false);

            LogUtil.i(TAG, "publishMessageGetMessageTopicInit: 开始批量发布, 类别数=" + categoryArrayList.size());

            for (Integer categorItem : categoryArrayList) {
                final int category = categorItem;
                String topic = "SVR/10000/UID/" + GlobalDefines.sLoginUserId + "/getmessage";

                int currentReqId = sendMqttRequest(topic, reqidStr -> {
                    JSONObject json = new JSONObject();
                    json.put("reqid", "" + reqidStr);
                    json.put("category", category);
                    json.put("msgid", 0);
                    json.put("latest", false);
                    json.put("limit", 5);
                    json.put("is_unread", false);
                    return initGetMessageJson(json);
                }, new MqttResponseListener() {
                    @Override
                    public void onResponse(JSONObject msg) {
                        if (isBatchFinished.get()) return;

                        try {
                            Gson gson = new Gson();
                            JSONObject contentObj = msg.optJSONObject("msg");

                            if (contentObj != null) {
                                GetMessageJsonParse itemRes = gson.fromJson(contentObj.toString(), GetMessageJsonParse.class);
                                if (itemRes != null && itemRes.getMessages() != null) {
                                    DatabaseManager.saveMessagesWithChain(category, itemRes.getMessages(), 0L, false);
                                }

                                if (itemRes != null) {
                                    initResultsList.add(itemRes);
                                }
                                remainingCategorySet.remove(category);

                                LogUtil.i(TAG, "Init 批量任务完成进度: category=" + category + ", 剩余=" + remainingCategorySet.size());

                                if (remainingCategorySet.isEmpty() && isBatchFinished.compareAndSet(false, true)) {
                                    LogUtil.w(TAG, "[批量初始化成功] 数据全部到齐！触发上层 UI 回调");
                                    if (i_callback != null) {
                                        i_callback.onResponsesReceived(new ArrayList<>(initResultsList));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "onResponse 解析 GSON 崩溃: " + e.getMessage());
                            triggerTimeout();
                        }
                    }

                    @Override
                    public void onTimeout() {
                        triggerTimeout();
                    }

                    private void triggerTimeout() {
                        if (isBatchFinished.compareAndSet(false, true)) {
                            LogUtil.e(TAG, "批量初始化失败,存在子任务超时");
                            if (i_callback != null) {
                                i_callback.onTimeOut();
                            }
                        }
                    }
                }, i_timeoutSec);

                if (currentReqId != -1) {
                    reqIdList.add(currentReqId);
                }
            }
        }

        return reqIdList;
    }

    public int publishMessageGetMessageTopic(
            int i_category,
            long i_msgid,
            boolean i_latest,
            int i_limit,
            boolean i_isUnread,
            int i_timeoutSec,
            GetMessageResponseCallback i_callback) {
        String topic = "SVR/10000/UID/" + GlobalDefines.sLoginUserId + "/getmessage";
        return sendMqttRequest(topic, reqidStr -> {
            JSONObject json = new JSONObject();

            json.put("reqid", "" + reqidStr);
            json.put("category", i_category);
            json.put("msgid", i_msgid);
            json.put("latest", i_latest);
            json.put("limit", i_limit);
            json.put("is_unread", i_isUnread);
            return initGetMessageJson(json);
        }, new MqttResponseListener() {
            @Override
            public void onResponse(JSONObject msg) {
                try {
                    Gson gson = new Gson();
                    JSONObject contentObj = msg.optJSONObject("msg");

                    if (contentObj != null) {
                        GetMessageJsonParse res = gson.fromJson(contentObj.toString(), GetMessageJsonParse.class);
                        if (res != null && res.getMessages() != null) {
                            DatabaseManager.saveOrUpdateMessages(i_category, res.getMessages());
                        }
                        i_callback.onResponsesReceived(res);
                        LogUtil.d(TAG, "成功收到 getmessage 回复: " + msg);
                    } else {
                        LogUtil.e(TAG, "onResponse getmessage 节点为空");
                        if (i_callback != null) i_callback.onTimeOut();
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "onResponse 解析 getmessage GSON 崩溃: " + e.getMessage());
                    if (i_callback != null) i_callback.onTimeOut();
                }
            }

            @Override
            public void onTimeout() {
                LogUtil.e(TAG, "publishMessageGetMessageTopic 底层达到总超时，向上层抛出...");
                if (i_callback != null) {
                    i_callback.onTimeOut();
                }
            }
        }, i_timeoutSec);
    }

    public JSONObject initGetMessageJson(JSONObject json) {
        try {
            json.put("aver", appVersion);
            json.put("sys", 1);
            json.put("brand", brand);
            json.put("appid", appID);
        } catch (Exception e) {
            LogUtil.d(TAG, "initGetMessageJson error" + e.toString());
        }
        return json;
    }

    public int publishMessageMarkMessageTopic(
            int i_category,
            ArrayList<Integer> i_msgidsList,
            int i_timeoutSec,
            MarkMessageResponseCallback i_callback) {
        String topic = "SVR/10000/UID/" + GlobalDefines.sLoginUserId + "/markread";
        return sendMqttRequest(topic, reqidStr -> {
            JSONObject json = new JSONObject();
            json.put("reqid", "" + reqidStr);
            json.put("category", i_category);
            json.put("msgids", new JSONArray(i_msgidsList));
            return json;
        }, new MqttResponseListener() {
            @Override
            public void onResponse(JSONObject msg) {
                try {
                    Gson gson = new Gson();
                    JSONObject contentObj = msg.optJSONObject("mark");
                    if (contentObj != null) {
                        MarkOrDeleteMessageJsonParse res = gson.fromJson(contentObj.toString(), MarkOrDeleteMessageJsonParse.class);
                        if (res != null) {
                            DatabaseManager.markMessagesRead(i_category, res.getMsgids());
                        }
                        i_callback.onResponsesReceived(res);
                        LogUtil.d(TAG, "成功收到 mark msg 回复: " + msg);
                    } else {
                        LogUtil.e(TAG, "onResponse mark msg 节点为空");
                        if (i_callback != null) i_callback.onTimeOut();
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "onResponse 解析 mark GSON 崩溃: " + e.getMessage());
                    if (i_callback != null) i_callback.onTimeOut();
                }
            }

            @Override
            public void onTimeout() {
                LogUtil.e(TAG, "publishMessageMarkMessageTopic 底层达到总超时，向上层抛出...");
                if (i_callback != null) {
                    i_callback.onTimeOut();
                }
            }
        }, i_timeoutSec);
    }

    public int publishMessageAllMarkMessageTopic(
            List<Integer> categoryList,
            int timeoutSec,
            MarkMessageResponseCallback i_callback) {
        // Returns 0 in every case, not a reqid, so this work cannot be cancelled through
        // cancelTask. An empty list reports success without touching the local database.
        if (categoryList == null || categoryList.isEmpty()) {
            if (i_callback != null) {
                i_callback.onResponsesReceived(null);
            }
            return 0;
        }
        performInternalSequentialMarkAllRead(categoryList, 0, timeoutSec, i_callback, false);
        return 0;
    }

    /**
     * Categories are marked one at a time, and each reply or timeout starts the next. Any failure
     * is remembered but does not stop the sequence. Local rows are marked read only if every
     * category succeeded.
     */
    private void performInternalSequentialMarkAllRead(List<Integer> list, int index, int timeout, MarkMessageResponseCallback callback, boolean hasTimeOut) {
        if (index >= list.size()) {
            if (hasTimeOut) {
                if (callback != null) {
                    callback.onTimeOut();
                }
            } else {
                if (!DatabaseManager.markAllMessagesRead()) {
                    LogUtil.w(TAG, "全部分类已在服务端标记成功，但本地消息已读状态更新失败");
                }
                if (callback != null) {
                    callback.onResponsesReceived(null);
                }
            }
            return;
        }
        int currentCategory = list.get(index);
        String topic = "SVR/10000/UID/" + GlobalDefines.sLoginUserId + "/markread";
        sendMqttRequest(topic, reqidStr -> {
            JSONObject json = new JSONObject();
            json.put("reqid", "" + reqidStr);
            json.put("all", true);
            json.put("category", currentCategory);

            json.put("sys",1);
            json.put("appid",appID);
            json.put("aver",appVersion);
            json.put("brand",brand);

            return json;
        }, new MqttResponseListener() {
            @Override
            public void onResponse(JSONObject msg) {
                boolean itemFailed = false;
                try {
                    Gson gson = new Gson();
                    JSONObject contentObj = msg.optJSONObject("mark");

                    if (contentObj != null) {
                        MarkOrDeleteMessageJsonParse res = gson.fromJson(contentObj.toString(), MarkOrDeleteMessageJsonParse.class);
                        LogUtil.d(TAG, "批量标记单项成功 (category=" + currentCategory + "): " + msg);
                    } else {
                        LogUtil.e(TAG, "批量标记单项响应缺少 mark 节点 (category=" + currentCategory + ")");
                        itemFailed = true;
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "批量标记单项 (category=" + currentCategory + ") 解析异常: " + e.getMessage());
                    itemFailed = true;
                }

                performInternalSequentialMarkAllRead(list, index + 1, timeout, callback, hasTimeOut || itemFailed);
            }

            @Override
            public void onTimeout() {
                LogUtil.w(TAG, "批量标记单项 (category=" + currentCategory + ") 底层超时，继续处理下一分类");
                performInternalSequentialMarkAllRead(list, index + 1, timeout, callback, true);
            }
        }, timeout);
    }

    public int publishMessageDeleteMessageTopic(
            int i_category,
            ArrayList<Integer> i_msgidsList,
            int i_timeoutSec,
            DelMessageResponseCallback i_callback) {
        String topic = "SVR/10000/UID/" + GlobalDefines.sLoginUserId + "/delete";
        return sendMqttRequest(topic, reqidStr -> {
            JSONObject json = new JSONObject();
            json.put("reqid", "" + reqidStr);
            json.put("category", i_category);
            json.put("msgids", new JSONArray(i_msgidsList));
            return json;
        }, new MqttResponseListener() {
            @Override
            public void onResponse(JSONObject msg) {
                try {
                    Gson gson = new Gson();
                    JSONObject contentObj = msg.optJSONObject("del");

                    if (contentObj != null) {
                        MarkOrDeleteMessageJsonParse res = gson.fromJson(contentObj.toString(), MarkOrDeleteMessageJsonParse.class);
                        i_callback.onResponsesReceived(res);
                        LogUtil.d(TAG, "成功收到 delete msg 回复: " + msg);
                    } else {
                        LogUtil.e(TAG, "onResponse delete msg 节点为空");
                        if (i_callback != null) i_callback.onTimeOut();
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "onResponse 解析 delete GSON 崩溃: " + e.getMessage());
                    if (i_callback != null) i_callback.onTimeOut();
                }
            }

            @Override
            public void onTimeout() {
                LogUtil.e(TAG, "publishMessageDeleteMessageTopic 底层达到总超时，向上层抛出...");
                if (i_callback != null) {
                    i_callback.onTimeOut();
                }
            }
        }, i_timeoutSec);
    }

    /**
     * QoS 1 publish with an empty payload. The reply arrives as "recallmsg" in messageArrived.
     */
    public void publishMessageReCallMsgTopic() {
        if (!isMqConnected || imMqttClient == null) {
            LogUtil.e(TAG, "publishMessageReCallMsgTopic: MQTT 未连接，放弃发布撤销消息 Topic");
            return;
        }

        String recallTopic = "SVR/10000/UID/" + GlobalDefines.sLoginUserId + "/recall_msg";
        try {
            MqttMessage message = new MqttMessage();
            message.setQos(1);
            publishWithResultLog("撤销消息 Topic", recallTopic, message, null);
        } catch (Exception e) {
            LogUtil.e(TAG, "发布撤销消息 Topic 异常: " + e.getMessage());
        }
    }

    public void publishCorrectMessageReCallMsgTopic(List<Long> msgIdList) {
        if (!isMqConnected || imMqttClient == null) {
            LogUtil.e(TAG, "publishMessageReCallMsgTopic: MQTT 未连接，放弃发布确认撤销消息 Topic");
            return;
        }

        String recallMsgTopic = "SVR/10000/UID/" + GlobalDefines.sLoginUserId + "/recall_ack";
        try {
            MqttMessage message = new MqttMessage();
            message.setQos(1);

            JSONObject jsonPayload = new JSONObject();
            jsonPayload.put("user_id", GlobalDefines.sLoginUserId);
            JSONArray msgIdArray = new JSONArray();
            if (msgIdList != null) {
                for (Long id : msgIdList) {
                    msgIdArray.put(id);
                }
            }
            jsonPayload.put("msg_id", msgIdArray);
            message.setPayload(jsonPayload.toString().getBytes(StandardCharsets.UTF_8));
            publishWithResultLog("确认撤销消息 Topic", recallMsgTopic, message, null);
        } catch (Exception e) {
            LogUtil.e(TAG, "发布确认撤销消息 Topic 异常: " + e.getMessage());
        }
    }

    /**
     * Callers must first confirm that imMqttClient is non-null. The listener only logs results:
     * codes of 0x80 and above are MQTT v5 rejections, and a code of 0x10 is logged as "0x10(16)".
     * A PUBACK does not complete the task; only the business reply on the subscribed topic does.
     */
    private void publishWithResultLog(String topicName, String topic, MqttMessage message, Integer reqId) throws Exception {
        String reqIdLog = reqId == null ? "" : (", reqid=" + reqId);
        imMqttClient.publish(topic, message, null, new MqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                int[] codes = asyncActionToken == null ? null : asyncActionToken.getReasonCodes();
                int code = codes == null || codes.length == 0 ? -1 : codes[0];
                String codeText = code < 0 ? "unknown" : String.format(Locale.US, "0x%02X(%d)", code, code);
                MqttProperties properties = asyncActionToken == null ? null : asyncActionToken.getResponseProperties();
                String reasonStr = properties == null ? null : properties.getReasonString();
                String reasonText = TextUtils.isEmpty(reasonStr) ? "" : (", reason=" + reasonStr);
                String messageIdText = asyncActionToken == null ? "" : (", messageId=" + asyncActionToken.getMessageId());
                if (code < 0) {
                    LogUtil.w(TAG, topicName + " PUBACK: Broker已回调但未取得reason code -> topic=" + topic + reqIdLog + messageIdText);
                } else if (code >= 0x80) {
                    LogUtil.e(TAG, topicName + " PUBACK: Broker拒绝 -> topic=" + topic + reqIdLog + messageIdText
                            + ", code=" + codeText + reasonText);
                } else {
                    LogUtil.d(TAG, topicName + " PUBACK: Broker已确认，等待业务回包 -> topic=" + topic + reqIdLog + messageIdText
                            + ", code=" + codeText + reasonText);
                }
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                int reasonCode = exception instanceof MqttException ? ((MqttException) exception).getReasonCode() : -1;
                LogUtil.e(TAG, topicName + " PUBACK: 未成功返回 -> topic=" + topic + reqIdLog
                        + ", mqttErrorCode=" + reasonCode + ", exception=" + exception);
            }
        });
        LogUtil.d(TAG, topicName + " 已提交 -> topic=" + topic + (reqId == null ? "" : (", reqid=" + reqId)));
    }

    private final AtomicInteger mMessageReqId = new AtomicInteger(0);

    /**
     * One logical request. reqId changes on every resend. timeoutSec is the per-send wait (2 to 5
     * s). future is the per-send timer and totalTimeoutFuture the overall deadline.
     */
    private static class MqttTask {
        String topic;
        PayloadBuilder payloadBuilder;
        MqttResponseListener listener;
        ScheduledFuture<?> future;
        ScheduledFuture<?> totalTimeoutFuture;
        int timeoutSec = 2;
        int reqId;
        boolean reusableUnreadCount;

        MqttTask(String topic, PayloadBuilder payloadBuilder, MqttResponseListener listener) {
            this.topic = topic;
            this.payloadBuilder = payloadBuilder;
            this.listener = listener;
        }
    }

    private final ConcurrentHashMap<Integer, MqttTask> activeTasks = new ConcurrentHashMap<>();
    private final Object taskLock = new Object();

    private int sendMqttRequest(String i_topic, PayloadBuilder i_payloadBuilder,
                                MqttResponseListener i_listener, int totalTimeoutSec) {
        return sendMqttRequest(i_topic, i_payloadBuilder, i_listener, totalTimeoutSec, false);
    }

    private int sendMqttRequest(String i_topic, PayloadBuilder i_payloadBuilder,
                                MqttResponseListener i_listener, int totalTimeoutSec,
                                boolean reusableUnreadCount) {
        synchronized (taskLock) {
            // Unread-count requests on the same topic are merged. The caller gets the reqid of the
            // pending task, and its own listener is discarded, so only the first caller's listener
            // sees the reply.
            if (reusableUnreadCount) {
                for (MqttTask task : activeTasks.values()) {
                    if (task.reusableUnreadCount
                            && i_topic.equals(task.topic)) {
                        LogUtil.d(TAG, "sendMqttRequest: 复用正在排队/等待回复的 unreadcount 请求, reqid=" + task.reqId);
                        return task.reqId;
                    }
                }
            }
            int rid = mMessageReqId.getAndIncrement();
            MqttTask task = new MqttTask(i_topic, i_payloadBuilder, i_listener);
            task.reusableUnreadCount = reusableUnreadCount;
            task.reqId = rid;
            LogUtil.d(TAG, "sendMqttRequest: " + i_topic + ", reqId=" + rid + ", 准备排队/发布");

            if (totalTimeoutSec > 0) {
                // The lambda holds the task object, not the reqid. handleTaskTimeout changes
                // task.reqId on each resend, so this timer still finds the task under its current
                // key.
                task.totalTimeoutFuture = executor.schedule(() -> {
                    handleTotalTimeout(task);
                }, totalTimeoutSec, TimeUnit.SECONDS);
            }

            activeTasks.put(rid, task);
            executeMqttTask(task);
            return rid;
        }
    }

    private void executeMqttTask(MqttTask task) {
        synchronized (taskLock) {
            if (activeTasks.get(task.reqId) != task) return;
            // A task whose per-send timer is still pending has already been published, so the
            // resend after a reconnect does not publish it twice within one wait window.
            if (task.future != null && !task.future.isDone()) return;

            // While disconnected the task stays in activeTasks with no per-send timer. The connect
            // onSuccess handler walks activeTasks and calls this again, which is what finally
            // sends it.
            if (!isMqConnected || imMqttClient == null) {
                LogUtil.d(TAG, "executeMqttTask: MQTT 未连接，任务 reqid=" + task.reqId + " 在内存中静默排队，等待连接拉起或总超时。");
                return;
            }

            try {
                final int localRid = task.reqId;
                JSONObject mqMsg = task.payloadBuilder.build(localRid);
                MqttMessage message = new MqttMessage();
                message.setQos(1);
                message.setPayload(mqMsg.toString().getBytes(StandardCharsets.UTF_8));

                publishWithResultLog("MqttTask", task.topic, message, localRid);
                LogUtil.d(TAG, "MqttTask 发布内容 -> topic=" + task.topic + ", reqid=" + localRid + ", 单包期待超时=" + task.timeoutSec + "s, payload=" + mqMsg);

                task.future = executor.schedule(() -> {
                    handleTaskTimeout(localRid);
                }, task.timeoutSec, TimeUnit.SECONDS);

            } catch (Exception e) {
                LogUtil.e(TAG, "MqttTask 物理组包或发布发生异常 -> topic=" + task.topic + ", e=" + e);
            }
        }
    }

    /**
     * The task is removed before it is re-added under a new reqid, so a reply and this timeout
     * cannot both complete it.
     */
    private void handleTaskTimeout(int reqId) {
        synchronized (taskLock) {
            MqttTask task = activeTasks.remove(reqId);
            if (task == null || task.reqId != reqId) return;

            task.future = null;
            LogUtil.w(TAG, "MqttTask 响应超时 reqid=" + reqId + ", topic=" + task.topic + ", 准备执行退避重试...");
            // Per-send wait grows by one second per timeout and is capped: 2, 3, 4, 5, 5...
            // seconds. Only the total timeout, a matching reply or a cancel ends the resend loop.
            // With totalTimeoutSec <= 0 it keeps resending until answered or cancelled.
            if (task.timeoutSec < 5) task.timeoutSec++;

            // 以新的 reqid 重新排队发布
            task.reqId = mMessageReqId.getAndIncrement();
            activeTasks.put(task.reqId, task);
            executeMqttTask(task);
        }
    }

    /**
     * Removes the task under its current reqid, stops the per-send timer and reports onTimeout
     * once. A reply that arrived first has already removed the task, so nothing happens here.
     */
    private void handleTotalTimeout(MqttTask task) {
        synchronized (taskLock) {
            task = activeTasks.remove(task.reqId);
            if (task != null) {
                LogUtil.e(TAG, "MqttTask 业务响应总超时达到 reqid=" + task.reqId + ", topic=" + task.topic);
                if (task.future != null) {
                    task.future.cancel(false);
                }
                if (task.listener != null) {
                    task.listener.onTimeout();
                }
            }
        }
    }

    /**
     * The listener is not called. The reqid must be the current one: after a resend, the id first
     * returned no longer finds the task.
     */
    public void cancelTask(int i_reqid) {
        synchronized (taskLock) {
            MqttTask task = activeTasks.remove(i_reqid);
            if (task != null) {
                LogUtil.d(TAG, "MqttTask 被外部手动取消 reqid=" + i_reqid);
                if (task.future != null) task.future.cancel(false);
                if (task.totalTimeoutFuture != null) task.totalTimeoutFuture.cancel(false);
            }
        }
    }

    public void cancelAllActiveTasks() {
        synchronized (taskLock) {
            for (MqttTask task : activeTasks.values()) {
                if (task.future != null) task.future.cancel(false);
                if (task.totalTimeoutFuture != null) task.totalTimeoutFuture.cancel(false);
            }
            activeTasks.clear();
            LogUtil.d(TAG, "cancelAllActiveTasks: 所有活跃任务已安全清理");
        }
    }

    public int getBrand() {
        return brand;
    }

    /**
     * 135 is the named auth-invalid reason. 134 is handled the same way. Any other code, including
     * the -1 used when the failure is not an MqttException, leads to a plain reconnect.
     */
    private static boolean isAuthenticationReason(int code) {
        return code == 134 || code == MQ_DISCONNECT_REASON_AUTH_INVALID;
    }

    public interface PayloadBuilder {
        JSONObject build(int rid) throws Exception;
    }

    public interface MqttResponseListener {
        void onResponse(JSONObject i_result);

        default void onTimeout(){

        }
    }

    public interface GetUnreadMessageResponseCallback {
        void onResponsesReceived(JSONObject i_result);

        void onTimeOut();
    }

    public interface GetMessageResponseCallback {
        void onResponsesReceived(GetMessageJsonParse i_result);

        void onTimeOut();

    }

    public interface GetMessagesResponseCallback {
        void onResponsesReceived(ArrayList<GetMessageJsonParse> i_resultList);

        void onTimeOut();

    }

    public interface MarkMessageResponseCallback {
        void onResponsesReceived(MarkOrDeleteMessageJsonParse i_result);

        void onTimeOut();

    }

    public interface DelMessageResponseCallback {
        void onResponsesReceived(MarkOrDeleteMessageJsonParse i_result);

        void onTimeOut();

    }

    /**
     * messages may be null when the reply has no "messages" key. Callers check for null before
     * saving.
     */
    public static class GetMessageJsonParse {

        private ArrayList<Message> messages;
        private int category;
        private int limit;
        private int total;

        public void setCategory(int category) {
            this.category = category;
        }

        public void setLimit(int i_limit) {
            this.limit = i_limit;
        }

        public void setMessages(ArrayList<Message> i_messages) {
            this.messages = i_messages;
        }

        public void setTotal(int i_total) {
            this.total = i_total;
        }

        public ArrayList<Message> getMessages() {
            return messages;
        }

        public int getCategory() {
            return category;
        }

        public int getLimit() {
            return limit;
        }

        public int getTotal() {
            return total;
        }

        @Override
        public String toString() {
            return "getMessageJsonparse{" +
                    "category=" + category +
                    ", limit=" + limit +
                    ", total=" + total +
                    ", messages=" + messages + '}';
        }
    }

    /**
     * Gson fills fields by name, so JSON keys must match these field names, for example "aver"
     * rather than the getter name. next_id stays -1 when the key is absent, because Gson uses the
     * no-arg constructor and keeps field initializers.
     */
    public static class Message {

        private long created_at;

        private long expire_at;
        private long next_id = -1;
        private long id;
        private long user_id;
        private String content;
        private boolean is_read;
        private int category;
        private int aver = 0;
        private int appid = 0;
        private int brand = 0;
        private int sys = 0;

        public long getCreated_at() {
            return created_at;
        }

        public long getExpire_at() {
            return expire_at;
        }

        public long getId() {
            return id;
        }

        public long getUser_id() {
            return user_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public void setExpire_at(long expire_at) {
            this.expire_at = expire_at;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIs_read(boolean is_read) {
            this.is_read = is_read;
        }

        public void setUser_id(long user_id) {
            this.user_id = user_id;
        }

        public boolean isIs_read() {
            return is_read;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setNext_id(long next_id) {
            this.next_id = next_id;
        }

        public long getNext_id() {
            return next_id;
        }

        public int getApp_version() {
            return aver;
        }

        public void setApp_version(int aver) {
            this.aver = aver;
        }

        public int getAppid() {
            return appid;
        }

        public void setAppid(int appid) {
            this.appid = appid;
        }

        public void setBrand(int brand) {
            this.brand = brand;
        }

        public int getBrand() {
            return brand;
        }

        public void setSys(int sys) {
            this.sys = sys;
        }

        public int getSys() {
            return sys;
        }

        @Override
        public String toString() {
            return "Message{" +
                    "appid=" + appid +
                    ", id=" + id +
                    ", user_id=" + user_id +
                    ", content='" + content + '\'' +
                    ", is_read=" + is_read +
                    ", expire_at=" + expire_at +
                    ", created_at=" + created_at +
                    ", category=" + category +
                    ", next_id=" + next_id +
                    ", aver=" + aver +
                    ", brand=" + brand +
                    ", sys=" + sys +
                    '}';
        }
    }

    public static class UnreadMessageJsonParse {

        private int appid;
        private int category;
        private int unread;
        private int total;
        private int aver;
        private int brand;
        private int sys;

        public int getCategory() {
            return category;
        }

        public int getUnread() {
            return unread;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }

        public int getTotal() {
            return total;
        }

        public int getApp_version() {
            return aver;
        }

        public void setApp_version(int aver) {
            this.aver = aver;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getAppid() {
            return appid;
        }

        public void setAppid(int appid) {
            this.appid = appid;
        }

        public int getBrand() {
            return brand;
        }

        public void setBrand(int brand) {
            this.brand = brand;
        }

        public void setSys(int sys) {
            this.sys = sys;
        }

        public int getSys() {
            return sys;
        }

        @Override
        public String toString() {
            return "UnreadMessageJsonParse{" +
                    "appid=" + appid +
                    ", category=" + category +
                    ", unread=" + unread +
                    ", total=" + total +
                    ", aver=" + aver +
                    ", brand=" + brand +
                    ", sys=" + sys +
                    '}';
        }
    }

    public static class MarkOrDeleteMessageJsonParse {

        private int category;
        private ArrayList<Integer> msgids;

        public int getCategory() {
            return category;
        }

        public ArrayList<Integer> getMsgids() {
            return msgids;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setMsgids(ArrayList<Integer> msgids) {
            this.msgids = msgids;
        }

        @Override
        public String toString() {
            return "MarkMessageJsonParse{" +
                    "category=" + category +
                    ", msgids=" + msgids +
                    '}';
        }
    }
}
