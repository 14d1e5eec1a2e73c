/*
 * Keeps one timezone and DST snapshot per device for the current account scope, and serves it from
 * memory, from a persistent store, or from a query to the device itself. A load either answers at
 * once from a fresh memory entry or a failure cooldown, or it joins or creates the device's single
 * Flight. The Flight runs on the I/O executor: it reads the store, merges the result into memory,
 * may finish early from cache, then fetches remotely, saves, and hands results to subscriptions
 * through the callback executor. Every map and counter is guarded by one lock. Global, per-device
 * and invalidation generations, together with a scope key, let each asynchronous step see that it
 * has been superseded and drop its work. Configuration readers take a ConfigUpdateToken before
 * reading and hand it back when publishing or after a setting, so an outdated read cannot
 * overwrite newer state.
 */
package com.ralnoto.v380pro.sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DateTimeConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.setting.DeviceDateTimeSetting;
import com.ralnoto.v380pro.entities.DeviceTimezone;
import com.ralnoto.v380pro.utils.DeviceTimeConfigInput;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 设备时区仓库，统一管理时区的内存缓存、本地缓存与设备查询。
 */
public final class DeviceTimezoneRepository {

    private static final String TAG = "DeviceTimezoneRepository";

    /** 缓存值超过此时长后视为过期。 */
    public static final long REFRESH_INTERVAL_MS = TimeUnit.HOURS.toMillis(12);
    /** 连续失败达到上限后，在此时长内不再发起远端查询。 */
    public static final long FAILURE_COOLDOWN_MS = TimeUnit.HOURS.toMillis(12);
    /** 进入冷却前允许的连续失败次数。 */
    public static final int MAX_CONSECUTIVE_FAILURES = 3;

    /**
     * Volatile so that the unlocked first check in getInstance and invalidateIfInitialized sees a
     * fully constructed repository.
     */
    private static volatile DeviceTimezoneRepository instance;

    /**
     * Guards every map, counter and generation below, and the delivery flags of each Subscription;
     * I/O runnables and callback runnables take it too.
     */
    private final Object lock = new Object();
    private final CacheStore cacheStore;
    private final RemoteSource remoteSource;
    private final Clock clock;
    private final Executor ioExecutor;
    private final Executor callbackExecutor;
    private final AccountProvider accountProvider;
    private final ErrorLogger errorLogger;
    /**
     * Latest snapshot per device id, in the active scope. After a setting it may hold an
     * optimistic value built from the new HHmm or DST instead of a value read from the device.
     */
    private final Map<Integer, DeviceTimezone> memoryCache;
    /**
     * Consecutive remote-fetch failures per device. An entry is removed on a successful fetch, on
     * an authoritative put, on a public invalidation, and when its cooldown has expired.
     */
    private final Map<Integer, FetchFailureState> fetchFailures;
    /**
     * At most one in-progress Flight per device. isFlightCurrentLocked compares identity against
     * this map, so replacing or removing the entry makes the old Flight's later steps return
     * without effect.
     */
    private final Map<Integer, Flight> flights;
    /**
     * Subscriptions whose delivery runnable is queued but has not run yet, indexed by device so
     * that invalidate and putAuthoritative can reclaim or redirect them.
     */
    private final Map<Integer, List<Subscription>> pendingDeliveries;
    /**
     * Bumped by every invalidation and authoritative put; a missing entry reads as 0. Flights,
     * subscriptions and I/O tasks capture it and stop when it has moved on.
     */
    private final Map<Integer, Long> deviceGenerations;
    /**
     * Bumped only by a public invalidation, which is the path with no reusable list. A setting
     * refresh therefore leaves existing ConfigUpdateTokens usable for further setting refreshes.
     */
    private final Map<Integer, Long> invalidationGenerations;
    /**
     * Request id of the newest token that completed a non-offline setting refresh. A token with a
     * smaller id is handled as an offline setting.
     */
    private final Map<Integer, Long> latestSettingRequestIds;
    /**
     * Devices whose persisted value must not be read back, because it was invalidated after being
     * written. Only clear, clearMemory and a scope change empty this set.
     */
    private final Set<Integer> discardedDiskCaches;
    /**
     * Bumped by clear, clearMemory and a scope change; it invalidates every Flight, subscription
     * and I/O task bound before the bump.
     */
    private long globalGeneration;
    /**
     * Long.MIN_VALUE marks that no scope has been seen yet, so the first ensureActiveScopeLocked
     * adopts the caller's scope without wiping anything.
     */
    private long activeScopeKey = Long.MIN_VALUE;
    /**
     * Pre-incremented, so the first Flight id is 1 and -1 can mean "not in a flight".
     */
    private long nextFlightId;
    private long nextConfigRequestId;

    DeviceTimezoneRepository(CacheStore cacheStore,
                             RemoteSource remoteSource,
                             Clock clock,
                             Executor ioExecutor,
                             Executor callbackExecutor,
                             AccountProvider accountProvider) {
        // Falls back to an error logger that writes through LogUtil under this class's tag.
        this(cacheStore, remoteSource, clock, ioExecutor, callbackExecutor, accountProvider, message -> LogUtil.e(TAG, message));
    }

    /**
     * The maps are created before the null checks. A null dependency throws NullPointerException
     * carrying the parameter's name.
     */
    DeviceTimezoneRepository(CacheStore cacheStore,
                             RemoteSource remoteSource,
                             Clock clock,
                             Executor ioExecutor,
                             Executor callbackExecutor,
                             AccountProvider accountProvider,
                             ErrorLogger errorLogger) {
        this.memoryCache = new HashMap<Integer, DeviceTimezone>();
        this.fetchFailures = new HashMap<Integer, FetchFailureState>();
        this.flights = new HashMap<Integer, Flight>();
        this.pendingDeliveries = new HashMap<Integer, List<Subscription>>();
        this.deviceGenerations = new HashMap<Integer, Long>();
        this.invalidationGenerations = new HashMap<Integer, Long>();
        this.latestSettingRequestIds = new HashMap<Integer, Long>();
        this.discardedDiskCaches = new HashSet<Integer>();
        this.cacheStore = Objects.requireNonNull(cacheStore, "cacheStore");
        this.remoteSource = Objects.requireNonNull(remoteSource, "remoteSource");
        this.clock = Objects.requireNonNull(clock, "clock");
        this.ioExecutor = Objects.requireNonNull(ioExecutor, "ioExecutor");
        this.callbackExecutor = Objects.requireNonNull(callbackExecutor, "callbackExecutor");
        this.accountProvider = Objects.requireNonNull(accountProvider, "accountProvider");
        this.errorLogger = Objects.requireNonNull(errorLogger, "errorLogger");
    }

    /**
     * Double-checked lazy creation. Only the first caller's context is used, and only its
     * application context is kept. Later calls ignore the argument once the instance exists, even
     * a null one.
     */
    public static DeviceTimezoneRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceTimezoneRepository.class) {
                if (instance == null) {
                    Context appContext = Objects.requireNonNull(context, "context").getApplicationContext();
                    instance = new DeviceTimezoneRepository(
                            new DatabaseCacheStore(),
                            new SdkRemoteSource(appContext),
                            new Clock() {
                                @Override
                                public long currentTimeMillis() {
                                    // Wall-clock time; it stamps updatedAt on snapshots and is
                                    // what freshness checks compare against.
                                    return System.currentTimeMillis();
                                }

                                @Override
                                public long elapsedRealtime() {
                                    // Time since boot, which is monotonic; failure cooldowns are
                                    // measured with it, so changing the wall clock neither
                                    // shortens nor extends a cooldown.
                                    return SystemClock.elapsedRealtime();
                                }
                            },
                            Executors.newSingleThreadExecutor(new TimezoneThreadFactory()),
                            new MainThreadExecutor(),
                            new AccountProvider() {
                                @Override
                                public long currentScopeKey() {
                                    // App mode goes in the high 32 bits and the user id in the low
                                    // 32 bits, masked so a negative id does not sign-extend over
                                    // the mode. For example, mode 2 with user id -1 gives
                                    // 0x2FFFFFFFF, and appModeFromScope shifts that back to 2.
                                    return (((long) GlobalDefines.sAPPMode) << 32)
                                            ^ (((long) GlobalDefines.sLoginUserId) & 0xffffffffL);
                                }
                            });
                }
            }
        }
        return instance;
    }

    /** 仅在仓库已创建时使该设备失效；不强制初始化仓库。 */
    public static void invalidateIfInitialized(int deviceId) {
        // Reads the volatile field once, so a concurrent getInstance cannot make the null check
        // and the call see different values.
        DeviceTimezoneRepository repository = instance;
        if (repository != null) {
            repository.invalidate(deviceId);
        }
    }

    /**
     * 加载时区，默认会在有效缓存可用时直接返回缓存。
     */
    public Request load(DeviceInfo deviceInfo, LoginHandle reusableHandle, Callback callback) {
        // CACHE_FIRST returns a fresh memory value directly when there is one.
        return load(deviceInfo, reusableHandle, RefreshPolicy.CACHE_FIRST, callback);
    }

    public Request load(DeviceInfo deviceInfo, Callback callback) {
        return load(deviceInfo, null, RefreshPolicy.CACHE_FIRST, callback);
    }

    public Request forceRefresh(DeviceInfo deviceInfo, LoginHandle reusableHandle, Callback callback) {
        // FORCE_REFRESH always goes through a Flight and skips the fresh-cache shortcut. It also
        // upgrades an existing Flight that it joins.
        return load(deviceInfo, reusableHandle, RefreshPolicy.FORCE_REFRESH, callback);
    }

    /**
     * Returns the Subscription as the cancellable Request. The callback runs exactly once on the
     * callback executor unless the request is cancelled or superseded. Superseding happens through
     * invalidation, clear or a scope change, in which case the callback never runs.
     */
    public Request load(DeviceInfo deviceInfo,
                        LoginHandle reusableHandle,
                        RefreshPolicy policy,
                        Callback callback) {
        Objects.requireNonNull(policy, "policy");
        Objects.requireNonNull(callback, "callback");
        Subscription subscription = new Subscription(callback, deviceInfo);
        Flight startingFlight = null;
        boolean deliverCooldownNow = false;
        int deviceId;
        // A null device or a non-positive id is answered with an IllegalArgumentException result.
        // That subscription is never bound to a context, so its delivery skips the generation
        // checks.
        if (deviceInfo == null || (deviceId = deviceInfo.getnDevID()) <= 0) {
            dispatch(subscription, new Result(null, new IllegalArgumentException("A positive device id is required"), false, false));
            return subscription;
        }
        synchronized (lock) {
            long currentScopeKey = accountProvider.currentScopeKey();
            // A scope change wipes all in-memory state first. bindContext then records the
            // generations, so any later invalidation silences this delivery.
            ensureActiveScopeLocked(currentScopeKey);
            subscription.bindContext(globalGeneration, generationLocked(deviceId), currentScopeKey);
            DeviceTimezone cached = memoryCache.get(deviceId);
            // A fresh memory value answers at once with fromCache true. The cooldown flag is kept
            // so that a later refreshAfterSetting gives this subscription a cooldown result
            // instead of pulling it into the new Flight.
            if (policy == RefreshPolicy.CACHE_FIRST && isFresh(cached)) {
                subscription.cooldownFallback = isFetchCoolingDownLocked(deviceId);
                deliverCooldownNow = prepareDispatchLocked(subscription, new Result(cached, null, true, false));
            } else if (policy == RefreshPolicy.CACHE_FIRST && isFetchCoolingDownLocked(deviceId)) {
                subscription.cooldownFallback = true;
                deliverCooldownNow = prepareDispatchLocked(subscription, cooldownResultLocked(deviceId));
            } else {
                // A Flight left over from another scope, or one whose generation has moved on, is
                // abandoned and its subscribers are cancelled silently before a new Flight is
                // started.
                Flight flight = flights.get(deviceId);
                if (flight != null && (flight.scopeKey != currentScopeKey
                        || !isFlightCurrentLocked(flight))) {
                    abandonFlightLocked(flight);
                    flight = null;
                }
                if (flight != null) {
                    // Setting forceRefresh on a running Flight makes completeFlight refuse the
                    // cache result, so the Flight continues to the remote fetch.
                    if (policy == RefreshPolicy.FORCE_REFRESH) {
                        flight.forceRefresh = true;
                    }
                    flight.subscriptions.add(subscription);
                    subscription.flightId = flight.id;
                } else {
                    // The Flight works on a copy of the DeviceInfo without its image, so later
                    // edits to the caller's object do not reach the fetch.
                    Flight newFlight = new Flight(
                            ++nextFlightId,
                            deviceInfo.copyDeviceInfoWithoutImage(),
                            reusableHandle,
                            policy == RefreshPolicy.FORCE_REFRESH,
                            globalGeneration,
                            generationLocked(deviceId),
                            currentScopeKey);
                    newFlight.subscriptions.add(subscription);
                    subscription.flightId = newFlight.id;
                    flights.put(deviceId, newFlight);
                    startingFlight = newFlight;
                }
            }
        }
        // The Flight is started outside the lock. Its first step runs on the I/O executor and may
        // run inline if the executor does so.
        if (startingFlight != null) {
            startFlight(startingFlight);
            return subscription;
        }
        // Scheduled outside the lock, because MainThreadExecutor runs the callback inline when the
        // caller is already on the main looper.
        if (deliverCooldownNow) {
            schedulePreparedDelivery(subscription);
        }
        return subscription;
    }

    /** 返回内存中的时区值，不发起查询。 */
    public DeviceTimezone peek(int deviceId) {
        // May wipe state when the account scope has changed. The returned value can be stale,
        // optimistic or unsupported; callers check it themselves.
        synchronized (lock) {
            ensureActiveScopeLocked(accountProvider.currentScopeKey());
            return memoryCache.get(deviceId);
        }
    }

    /** 将内存中已有的时区值合并到 DeviceInfo。 */
    public void applyCachedValue(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }

        // Only an existing memory entry is merged; nothing is fetched, and a missing entry leaves
        // deviceInfo untouched.
        DeviceTimezone timezone = peek(deviceInfo.getnDevID());
        if (timezone != null) {
            timezone.applyTo(deviceInfo);
        }
    }

    /**
     * 读取当前配置前调用，记录当前作用域、世代与请求序号。
     */
    public ConfigUpdateToken beginConfigUpdate(DeviceInfo deviceInfo) {
        // Returns null for a missing device or a non-positive id, and every method that accepts a
        // token treats null as not current. Each call gets a larger requestId, which
        // refreshAfterSetting uses to order settings.
        if (deviceInfo == null || deviceInfo.getnDevID() <= 0) {
            return null;
        }
        synchronized (lock) {
            long scopeKey = accountProvider.currentScopeKey();
            ensureActiveScopeLocked(scopeKey);
            long requestId = ++nextConfigRequestId;
            return new ConfigUpdateToken(
                    this,
                    deviceInfo,
                    scopeKey,
                    globalGeneration,
                    generationLocked(deviceInfo.getnDevID()),
                    invalidationGenerationLocked(deviceInfo.getnDevID()),
                    requestId);
        }
    }

    public boolean updateFromConfig(ConfigUpdateToken token, DateTimeConfigInfo dateTimeConfigInfo) {
        // Without an explicit flag, DST is treated as supported when the token was taken for a
        // new-platform device.
        return updateFromConfig(token, dateTimeConfigInfo, token != null && token.newPlatform);
    }

    /**
     * 将配置读取结果解析为时区快照，并在 token 仍为当前时作为权威值发布。
     */
    public boolean updateFromConfig(ConfigUpdateToken token, DateTimeConfigInfo dateTimeConfigInfo, boolean dstSupported) {
        // A token made by another repository instance is rejected.
        if (token == null || token.owner != this) {
            return false;
        }
        DeviceTimezone timezone;
        try {
            // DST support picks the source: DEVICE_DP when supported, DEVICE_LEGACY otherwise. An
            // out-of-range configuration becomes an UNKNOWN snapshot, which putAuthoritative then
            // rejects.
            timezone = createTimezoneFromConfig(token.deviceId,
                    dateTimeConfigInfo,
                    dstSupported,
                    dstSupported ? DeviceTimezone.Source.DEVICE_DP : DeviceTimezone.Source.DEVICE_LEGACY);
        } catch (IllegalArgumentException exception) {
            errorLogger.log("ignore invalid configuration timezone: did=" + token.deviceId + ", e=" + exception);
            return false;
        }
        // With a token, publishing also requires the device generation to be unchanged. Any
        // invalidation, authoritative put or setting refresh after beginConfigUpdate therefore
        // makes this return false.
        return putAuthoritative(timezone, token);
    }

    /**
     * 设置成功后使缓存失效并强制重新读取设备时区。
     */
    public boolean refreshAfterSetting(ConfigUpdateToken token, DeviceInfo deviceInfo, LoginHandle reusableHandle) {
        return refreshAfterSetting(token, deviceInfo, reusableHandle, null, null);
    }

    /**
     * DST 设置成功后以原有时区和新 DST 值作为临时值，并强制重新读取设备时区。
     */
    public boolean refreshAfterDstSetting(ConfigUpdateToken token,
                                          DeviceInfo deviceInfo,
                                          LoginHandle reusableHandle,
                                          int dst) {
        // An invalid DST value is rejected before any state changes.
        if (!DeviceTimeConfigInput.isValidDst(dst)) {
            return false;
        }
        return refreshAfterSetting(token, deviceInfo, reusableHandle, null, dst);
    }

    /**
     * 时区设置成功后以新 HHmm 作为临时值，并强制重新读取设备时区。
     */
    public boolean refreshAfterTimezoneSetting(ConfigUpdateToken token,
                                               DeviceInfo deviceInfo,
                                               LoginHandle reusableHandle,
                                               int hour,
                                               int minute) {
        // Encodes the offset as HHmm. For example, hour 5 and minute 45 give 545, and hour -3 and
        // minute -30 give -330.
        if (!DeviceTimeConfigInput.isValidTimezone(hour, minute)) {
            return false;
        }
        return refreshAfterSetting(token,
                deviceInfo,
                reusableHandle,
                hour * 100 + minute,
                null);
    }

    /**
     * Under the lock this checks the token and builds an optional optimistic value. It then
     * invalidates the device while keeping its subscribers, and moves them into a new forced
     * Flight. A confirmation subscriber is added so the Flight always has one subscriber. Returns
     * false, with no change, when the token or device no longer matches.
     */
    private boolean refreshAfterSetting(ConfigUpdateToken token,
                                        DeviceInfo deviceInfo,
                                        LoginHandle reusableHandle,
                                        Integer optimisticHhmm,
                                        Integer optimisticDst) {
        Flight newFlight;
        synchronized (lock) {
            long currentScopeKey = accountProvider.currentScopeKey();
            ensureActiveScopeLocked(currentScopeKey);
            // The device generation is not compared here. A Flight or authoritative put since
            // beginConfigUpdate does not block the refresh; only an explicit invalidation, a clear
            // or a scope change does.
            if (!isConfigTokenCurrentLocked(token, false, currentScopeKey)
                    || deviceInfo == null
                    || deviceInfo.getnDevID() != token.deviceId) {
                return false;
            }
            Long latestRequestId = latestSettingRequestIds.get(token.deviceId);
            // For example, tokens A (id 5) and B (id 6) both finish settings, and B refreshes
            // first and records 6. When A refreshes, 5 < 6 marks it offline, so A cannot overwrite
            // B's optimistic value.
            boolean offlineSetting = latestRequestId != null && token.requestId < latestRequestId;
            DeviceTimezone optimisticValue = null;
            if (optimisticHhmm != null || optimisticDst != null || offlineSetting) {
                DeviceTimezone baseline = memoryCache.get(token.deviceId);
                // 内存中没有值且磁盘缓存未被丢弃时，才读取磁盘缓存作为基准。
                if (baseline == null && !discardedDiskCaches.contains(token.deviceId)) {
                    // Runs on the calling thread while the lock is held. A load failure is only
                    // logged and leaves the baseline missing.
                    try {
                        baseline = cacheStore.load(token.deviceId, currentScopeKey);
                    } catch (Throwable throwable) {
                        errorLogger.log("读取设置前时区缓存失败：did="
                                + token.deviceId + ", e=" + throwable);
                    }
                }
                // A baseline counts only when it is valid and belongs to the same device.
                boolean baselineValid = baseline != null
                        && baseline.isValid()
                        && baseline.getDeviceId() == token.deviceId;
                // The optimistic value keeps the baseline's timestamp, or 0 when there is no valid
                // baseline, rather than being stamped as new.
                long baselineUpdatedAt = baselineValid ? baseline.getUpdatedAtMillis() : 0L;
                if (offlineSetting) {
                    // An offline setting does not apply its own input. It reinstates the baseline,
                    // or no value at all, while the forced fetch runs.
                    optimisticValue = baselineValid ? baseline : null;
                } else if (optimisticHhmm != null) {
                    // A new HHmm keeps the baseline's DST only when the baseline supports DST;
                    // otherwise DST becomes 1114 and is marked unsupported.
                    optimisticValue = DeviceTimezone.valid(
                            token.deviceId,
                            optimisticHhmm,
                            baselineValid && baseline.isDstSupported() ? baseline.getDstHours() : 1114,
                            /*dstSupported=*/baselineValid && baseline.isDstSupported(),
                            baselineUpdatedAt,
                            DeviceTimezone.Source.DEVICE_SETTING);
                } else if (baselineValid) {
                    // A new DST needs the baseline's HHmm. Without a valid baseline there is no
                    // optimistic value, so the memory entry and the stored entry are both removed.
                    optimisticValue = DeviceTimezone.valid(
                            token.deviceId,
                            baseline.getTimezoneHHmm(),
                            optimisticDst,
                            true,
                            baselineUpdatedAt,
                            DeviceTimezone.Source.DEVICE_SETTING);
                }
                // Rechecked with a freshly read scope key, since the scope comes from outside the
                // lock and can change during the disk read.
                if (!isConfigTokenCurrentLocked(token, false, accountProvider.currentScopeKey())) {
                    return false;
                }
            }
            if (!offlineSetting) {
                // Offline settings do not record their id, so the newer request id stays the
                // reference.
                latestSettingRequestIds.put(token.deviceId, token.requestId);
            }
            List<Subscription> reusable = new ArrayList<Subscription>();
            // 设置成功后强制重新读取设备时区。
            invalidate(token.deviceId, reusable, currentScopeKey, optimisticValue);
            newFlight = new Flight(
                    ++nextFlightId,
                    deviceInfo.copyDeviceInfoWithoutImage(),
                    reusableHandle,
                    true,
                    globalGeneration,
                    generationLocked(token.deviceId),
                    token.scopeKey);
            // Subscriptions that were cancelled or already delivered are dropped. The rest are
            // rebound to the new generation so their delivery checks still pass.
            for (Subscription subscription : reusable) {
                if (subscription.cancelled.get() || subscription.deliveryFinished) {
                    continue;
                }
                subscription.bindContext(newFlight.globalGeneration,
                        newFlight.deviceGeneration,
                        newFlight.scopeKey);
                if (subscription.cooldownFallback) {
                    // 冷却中的订阅直接得到冷却结果，不并入新 Flight。
                    subscription.flightId = -1L;
                    subscription.pendingResult = cooldownResultLocked(token.deviceId);
                } else {
                    subscription.flightId = newFlight.id;
                    subscription.pendingResult = null;
                    newFlight.subscriptions.add(subscription);
                }
                // Invalidation removed the pending list, so subscriptions whose runnable is
                // already queued are put back. When that runnable finds pendingResult null, it
                // clears deliveryScheduled, and the new Flight delivers later.
                if (subscription.deliveryScheduled) {
                    List<Subscription> pending = pendingDeliveries.get(token.deviceId);
                    if (pending == null) {
                        pending = new ArrayList<Subscription>();
                        pendingDeliveries.put(token.deviceId, pending);
                    }
                    pending.add(subscription);
                }
            }
            // Only logs a failed confirmation. It also ensures the forced Flight runs even when no
            // caller is waiting.
            Subscription confirmation = new Subscription(result -> {
                if (result.getError() != null) {
                    errorLogger.log("timezone confirmation after SET failed: did="
                            + token.deviceId + ", e=" + result.getError());
                }
            }, deviceInfo);
            confirmation.bindContext(newFlight.globalGeneration,
                    newFlight.deviceGeneration,
                    newFlight.scopeKey);
            confirmation.flightId = newFlight.id;
            newFlight.subscriptions.add(confirmation);
            // Registered before startFlight so the Flight's first currency check finds itself in
            // the map.
            flights.put(token.deviceId, newFlight);
        }
        startFlight(newFlight);
        return true;
    }

    private boolean isConfigTokenCurrentLocked(ConfigUpdateToken token,
                                               boolean includeInFlightInvalidate,
                                               long currentScopeKey) {
        return token != null
                && token.owner == this
                && token.scopeKey == currentScopeKey
                && token.globalGeneration == globalGeneration
                && token.invalidationGeneration == invalidationGenerationLocked(token.deviceId)
                && (!includeInFlightInvalidate
                || token.deviceGeneration == generationLocked(token.deviceId));
    }

    /**
     * 将时区快照作为权威值写入内存与缓存，并通知等待中的订阅。
     */
    public void putAuthoritative(DeviceTimezone timezone) {
        // Without a token, the only checks are the snapshot's status and the scope.
        putAuthoritative(timezone, null);
    }

    private boolean putAuthoritative(DeviceTimezone timezone, ConfigUpdateToken configToken) {
        // UNKNOWN snapshots are refused, while unsupported snapshots are accepted and published.
        if (timezone == null || timezone.getStatus() == DeviceTimezone.Status.UNKNOWN) {
            errorLogger.log("ignore missing or invalid authoritative timezone");
            return false;
        }

        // The incoming timestamp is replaced with the current wall time, so an authoritative value
        // is always newer than any cached one.
        long updatedAtMillis = clock.currentTimeMillis();
        DeviceTimezone stamped = timezone.withUpdatedAt(updatedAtMillis, timezone.getSource());
        List<Subscription> cancelled = new ArrayList<Subscription>();
        List<Subscription> deliveries = new ArrayList<Subscription>();
        synchronized (lock) {
            long currentScopeKey = accountProvider.currentScopeKey();
            ensureActiveScopeLocked(currentScopeKey);
            if (configToken != null && !isConfigTokenCurrentLocked(configToken, true, currentScopeKey)) {
                return false;
            }
            int deviceId = timezone.getDeviceId();
            // Clearing failures ends any cooldown. Bumping the generation makes a running Flight
            // no longer current, and its subscribers, together with already-queued deliveries,
            // receive this value instead.
            fetchFailures.remove(deviceId);
            incrementDeviceGenerationLocked(deviceId);
            Flight flight = flights.remove(deviceId);
            if (flight != null) {
                addUniqueSubscriptions(cancelled, flight.subscriptions);
                flight.subscriptions.clear();
            }
            // The pending list is read, not removed. For subscriptions already scheduled,
            // prepareDispatchLocked only swaps pendingResult, and their queued runnable delivers
            // this value.
            List<Subscription> waitingDelivery = pendingDeliveries.get(deviceId);
            if (waitingDelivery != null) {
                addUniqueSubscriptions(cancelled, waitingDelivery);
            }
            memoryCache.put(deviceId, stamped);
            long expectedGlobalGeneration = globalGeneration;
            long expectedDeviceGeneration = generationLocked(deviceId);
            long expectedScopeKey = currentScopeKey;
            Result result = new Result(stamped, null, false, false);
            for (Subscription subscription : cancelled) {
                // Rebinding to the generation just bumped lets these deliveries pass the context
                // check.
                subscription.bindContext(expectedGlobalGeneration, expectedDeviceGeneration, expectedScopeKey);
                if (prepareDispatchLocked(subscription, result)) {
                    deliveries.add(subscription);
                }
            }
            // The save runs later on the I/O executor under the lock, and is skipped when a newer
            // generation or another scope has arrived first. A save failure is only logged.
            executeIo(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        if (!isGenerationCurrentLocked(stamped.getDeviceId(), expectedGlobalGeneration, expectedDeviceGeneration)
                                || accountProvider.currentScopeKey() != expectedScopeKey) {
                            return;
                        }
                        try {
                            cacheStore.save(stamped, expectedScopeKey);
                        } catch (Throwable throwable) {
                            errorLogger.log("putAuthoritative save failed: " + throwable);
                        }
                    }
                }
            }, null);
        }
        // Callbacks are scheduled after the lock is released.
        schedulePreparedDeliveries(deliveries);
        return true;
    }

    /** 使当前账号、APPMode 下该设备的时区失效并清除其缓存。 */
    public void invalidate(int deviceId) {
        synchronized (lock) {
            // A public invalidation: its subscribers are cancelled silently and never get a
            // callback.
            invalidate(deviceId, null, accountProvider.currentScopeKey());
        }
    }

    private void invalidate(int deviceId, List<Subscription> reusable, long currentScopeKey) {
        invalidate(deviceId, reusable, currentScopeKey, null);
    }

    /**
     * Drops the memory value, or replaces it with a valid optimistic value. It ends the device's
     * Flight and pending deliveries, then asynchronously saves the optimistic value or removes the
     * stored one. Non-positive ids are ignored.
     */
    private void invalidate(int deviceId, List<Subscription> reusable, long currentScopeKey, DeviceTimezone optimisticValue) {
        if (deviceId <= 0) {
            return;
        }
        List<Subscription> cancelled = new ArrayList<Subscription>();
        synchronized (lock) {
            ensureActiveScopeLocked(currentScopeKey);
            // Only the public path bumps the invalidation generation and resets failure counts.
            // This makes outstanding ConfigUpdateTokens unusable.
            if (reusable == null) {
                invalidationGenerations.put(deviceId, invalidationGenerationLocked(deviceId) + 1L);
                fetchFailures.remove(deviceId);
            }
            // The disk copy is marked discarded even when an optimistic value is saved, so later
            // Flights and setting baselines read memory or the device, never the store.
            discardedDiskCaches.add(deviceId);
            incrementDeviceGenerationLocked(deviceId);
            memoryCache.remove(deviceId);
            if (optimisticValue != null && optimisticValue.isValid()) {
                memoryCache.put(deviceId, optimisticValue);
            }
            Flight flight = flights.remove(deviceId);
            if (flight != null) {
                addUniqueSubscriptions(cancelled, flight.subscriptions);
                flight.subscriptions.clear();
            }
            List<Subscription> waitingDelivery = pendingDeliveries.remove(deviceId);
            if (waitingDelivery != null) {
                addUniqueSubscriptions(cancelled, waitingDelivery);
            }
            // Without a reusable list, subscribers are cancelled silently; otherwise they are
            // handed back without duplicates for the caller to rebind.
            if (reusable == null) {
                cancelSilently(cancelled);
            } else {
                addUniqueSubscriptions(reusable, cancelled);
            }
            long expectedGlobalGeneration = globalGeneration;
            long expectedDeviceGeneration = generationLocked(deviceId);
            long expectedScopeKey = currentScopeKey;
            // Runs only if no later generation bump or scope change happened before the I/O thread
            // reaches it, so a newer value is never overwritten or deleted.
            executeIo(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        if (!isGenerationCurrentLocked(deviceId, expectedGlobalGeneration, expectedDeviceGeneration)
                                || accountProvider.currentScopeKey() != expectedScopeKey) {
                            return;
                        }
                        try {
                            if (optimisticValue != null && optimisticValue.isValid()) {
                                cacheStore.save(optimisticValue, expectedScopeKey);
                            } else {
                                cacheStore.remove(deviceId, expectedScopeKey);
                            }
                        } catch (Throwable throwable) {
                            errorLogger.log("更新或清除时区缓存失败：did=" + deviceId + ", e=" + throwable);
                        }
                    }
                }
            }, null);
        }
    }

    /** 仅清理当前仓库实例的内存与进程级失败状态，本地缓存保留。 */
    public void clearMemory() {
        // Resets every generation and cancels every subscriber silently, but leaves the persistent
        // store intact. The scope is re-read and adopted rather than compared.
        List<Subscription> cancelled = new ArrayList<Subscription>();
        synchronized (lock) {
            globalGeneration++;
            memoryCache.clear();
            fetchFailures.clear();
            deviceGenerations.clear();
            invalidationGenerations.clear();
            latestSettingRequestIds.clear();
            discardedDiskCaches.clear();
            for (Flight flight : flights.values()) {
                cancelled.addAll(flight.subscriptions);
                flight.subscriptions.clear();
            }
            for (List<Subscription> waitingDelivery : pendingDeliveries.values()) {
                addUniqueSubscriptions(cancelled, waitingDelivery);
            }
            flights.clear();
            pendingDeliveries.clear();
            activeScopeKey = accountProvider.currentScopeKey();
        }
        cancelSilently(cancelled);
    }

    /** 清除内存并删除当前账号、APPMode 下的时区缓存。 */
    public void clear() {
        // Same reset as clearMemory, and then the store for the current scope is cleared
        // synchronously on the calling thread while the lock is held. A store failure is only
        // logged.
        List<Subscription> cancelled = new ArrayList<Subscription>();
        synchronized (lock) {
            globalGeneration++;
            memoryCache.clear();
            fetchFailures.clear();
            deviceGenerations.clear();
            invalidationGenerations.clear();
            latestSettingRequestIds.clear();
            discardedDiskCaches.clear();
            for (Flight flight : flights.values()) {
                cancelled.addAll(flight.subscriptions);
                flight.subscriptions.clear();
            }
            for (List<Subscription> waitingDelivery : pendingDeliveries.values()) {
                addUniqueSubscriptions(cancelled, waitingDelivery);
            }
            flights.clear();
            pendingDeliveries.clear();
            activeScopeKey = accountProvider.currentScopeKey();
            cancelSilently(cancelled);
            try {
                cacheStore.clear(activeScopeKey);
            } catch (Throwable throwable) {
                errorLogger.log("clear failed: " + throwable);
            }
        }
    }

    /**
     * If the I/O executor rejects the task, the Flight fails at once with the rejection. That
     * failure is not counted toward the cooldown.
     */
    private void startFlight(final Flight flight) {
        executeIo(new Runnable() {
            @Override
            public void run() {
                runFlight(flight);
            }
        }, flight);
    }

    /**
     * The stages are: disk read, merge into memory, an optional cache completion, the remote
     * fetch, then a save and delivery. Between stages it rechecks under the lock that the Flight
     * is still current and in the same scope. A scope change abandons the Flight silently.
     */
    private void runFlight(Flight flight) {
        boolean diskCacheDiscarded;
        synchronized (lock) {
            if (!isFlightCurrentLocked(flight)) {
                return;
            }
            diskCacheDiscarded = discardedDiskCaches.contains(flight.deviceId);
        }
        DeviceTimezone cached = null;
        Throwable cacheFailure = null;
        // Runs without the lock. A load error is remembered so it can be attached to a later fetch
        // failure.
        if (!diskCacheDiscarded) {
            try {
                cached = cacheStore.load(flight.deviceId, flight.scopeKey);
            } catch (Throwable throwable) {
                cacheFailure = throwable;
                errorLogger.log("cache load failed: did=" + flight.deviceId + ", e=" + throwable);
            }
        }

        Result cacheResult = null;
        synchronized (lock) {
            if (!isFlightCurrentLocked(flight)) {
                return;
            }
            if (accountProvider.currentScopeKey() != flight.scopeKey) {
                abandonFlightLocked(flight);
                return;
            }
            // The disk value replaces memory only when strictly newer, so an optimistic or
            // authoritative value in memory wins ties.
            mergeMemoryCacheLocked(cached);
            DeviceTimezone memoryCachedValue = memoryCache.get(flight.deviceId);
            // A non-forced Flight completes from a fresh memory value, with fromCache true.
            if (!flight.forceRefresh && isFresh(memoryCachedValue)) {
                cacheResult = new Result(memoryCachedValue, null, true, false);
            }
        }

        if (cacheResult != null) {
            // completeFlight declines when forceRefresh was set after the check above, for example
            // by a FORCE_REFRESH load that joined meanwhile. The Flight then continues to the
            // device.
            if (completeFlight(flight, cacheResult, true)) {
                return;
            }
            synchronized (lock) {
                if (!isFlightCurrentLocked(flight) || accountProvider.currentScopeKey() != flight.scopeKey) {
                    return;
                }
            }
        }

        DeviceTimezone authoritative;
        try {
            DeviceTimezone remote = remoteSource.fetch(flight.device, flight.reusableHandle);
            // A null or UNKNOWN reply counts as a failure, and any earlier cache load error is
            // attached as suppressed.
            if (remote == null || remote.getStatus() == DeviceTimezone.Status.UNKNOWN) {
                TimezoneLoadException exception = new TimezoneLoadException("Device returned missing or invalid timezone/DST data");
                if (cacheFailure != null) {
                    exception.addSuppressed(cacheFailure);
                }
                completeFlightFailure(flight, exception, true);
                return;
            }
            authoritative = remote.withUpdatedAt(clock.currentTimeMillis(), remote.getSource());
        } catch (Throwable throwable) {
            // The identity check avoids addSuppressed on the same throwable, which Java rejects
            // with IllegalArgumentException.
            if (cacheFailure != null && cacheFailure != throwable) {
                throwable.addSuppressed(cacheFailure);
            }
            completeFlightFailure(flight, throwable, true);
            return;
        }

        synchronized (lock) {
            if (!isFlightCurrentLocked(flight)) {
                return;
            }
            if (accountProvider.currentScopeKey() != flight.scopeKey) {
                abandonFlightLocked(flight);
                return;
            }
        }

        List<Subscription> deliveries = new ArrayList<Subscription>();
        synchronized (lock) {
            if (!isFlightCurrentLocked(flight)) {
                return;
            }
            if (accountProvider.currentScopeKey() != flight.scopeKey) {
                abandonFlightLocked(flight);
                return;
            }
            // Success clears failure counts. The save runs here on the I/O thread while holding
            // the lock; if it fails, the value is still published and the Result carries the save
            // error.
            fetchFailures.remove(flight.deviceId);
            Throwable cacheSaveFailure = null;
            try {
                cacheStore.save(authoritative, flight.scopeKey);
            } catch (Throwable throwable) {
                cacheSaveFailure = throwable;
                errorLogger.log("cache save failed: did=" + flight.deviceId + ", e=" + throwable);
            }
            memoryCache.put(flight.deviceId, authoritative);
            flights.remove(flight.deviceId);
            Result result = new Result(authoritative, cacheSaveFailure, false, false);
            for (Subscription subscription : flight.subscriptions) {
                if (prepareDispatchLocked(subscription, result)) {
                    deliveries.add(subscription);
                }
            }
            flight.subscriptions.clear();
        }
        schedulePreparedDeliveries(deliveries);
    }

    /**
     * The result carries the error and falls back to a valid memory value. For example, with a
     * valid memory value the result has that value, fromCache true and stale true; with none, it
     * has only the error.
     */
    private void completeFlightFailure(Flight flight, Throwable error, boolean countFailure) {
        Result failureResult;
        synchronized (lock) {
            if (!isFlightCurrentLocked(flight)) {
                return;
            }
            if (accountProvider.currentScopeKey() != flight.scopeKey) {
                abandonFlightLocked(flight);
                return;
            }
            // Executor rejections pass false, so only real fetch failures move a device toward
            // cooldown.
            if (countFailure) {
                recordFetchFailureLocked(flight.deviceId);
            }
            DeviceTimezone fallback = memoryCache.get(flight.deviceId);
            if (fallback == null || !fallback.isValid()) {
                fallback = null;
            }
            failureResult = new Result(fallback, error, fallback != null, fallback != null);
        }
        completeFlight(flight, failureResult, false);
    }

    /**
     * Returns false when the Flight is no longer current, or when allowIfForceRefresh is set and
     * the Flight has become forced; nothing is delivered in that case. Otherwise it removes the
     * Flight and schedules each subscriber with the given result.
     */
    private boolean completeFlight(Flight flight, Result result, boolean allowIfForceRefresh) {
        List<Subscription> deliveries = new ArrayList<Subscription>();
        synchronized (lock) {
            if (!isFlightCurrentLocked(flight)) {
                return false;
            }
            if (allowIfForceRefresh && flight.forceRefresh) {
                return false;
            }
            flights.remove(flight.deviceId);
            for (Subscription subscription : flight.subscriptions) {
                if (prepareDispatchLocked(subscription, result)) {
                    deliveries.add(subscription);
                }
            }
            flight.subscriptions.clear();
        }
        schedulePreparedDeliveries(deliveries);
        return true;
    }

    private void mergeMemoryCacheLocked(DeviceTimezone timezone) {
        if (timezone == null || timezone.getStatus() == DeviceTimezone.Status.UNKNOWN) {
            return;
        }
        DeviceTimezone current = memoryCache.get(timezone.getDeviceId());
        if (current == null || timezone.getUpdatedAtMillis() > current.getUpdatedAtMillis()) {
            memoryCache.put(timezone.getDeviceId(), timezone);
        }
    }

    /**
     * Freshness uses wall time and the 12-hour interval, and a null value is never fresh.
     */
    private boolean isFresh(DeviceTimezone timezone) {
        return timezone != null && timezone.isFresh(clock.currentTimeMillis(), REFRESH_INTERVAL_MS);
    }

    /**
     * A zero deadline means failures are being counted without a cooldown. When a deadline has
     * passed, the whole state is removed, so counting restarts from 0.
     */
    private boolean isFetchCoolingDownLocked(int deviceId) {
        FetchFailureState state = fetchFailures.get(deviceId);
        if (state == null || state.cooldownUntilElapsedMs == 0L) {
            return false;
        }
        if (clock.elapsedRealtime() < state.cooldownUntilElapsedMs) {
            return true;
        }
        fetchFailures.remove(deviceId);
        return false;
    }

    /**
     * Failures during a cooldown are not counted. For example, the third consecutive failure sets
     * the deadline to now plus 12 hours; once that passes, the next failure counts as 1.
     */
    private void recordFetchFailureLocked(int deviceId) {
        if (isFetchCoolingDownLocked(deviceId)) {
            return;
        }
        FetchFailureState state = fetchFailures.get(deviceId);
        if (state == null) {
            state = new FetchFailureState();
            fetchFailures.put(deviceId, state);
        }
        state.consecutiveFailures++;
        if (state.consecutiveFailures >= MAX_CONSECUTIVE_FAILURES) {
            state.cooldownUntilElapsedMs = clock.elapsedRealtime() + FAILURE_COOLDOWN_MS;
        }
    }

    /**
     * The error is always null, even when no value exists. fromCache is true whenever a valid
     * value exists, and stale is true when that value is no longer fresh.
     */
    private Result cooldownResultLocked(int deviceId) {
        DeviceTimezone timezone = memoryCache.get(deviceId);
        if (timezone == null || !timezone.isValid()) {
            timezone = null;
        }
        return new Result(timezone, null, timezone != null, timezone != null && !isFresh(timezone));
    }

    /**
     * A Flight is current only while it is still the map entry for its device and neither
     * generation has moved since it was created.
     */
    private boolean isFlightCurrentLocked(Flight flight) {
        return flights.get(flight.deviceId) == flight
                && globalGeneration == flight.globalGeneration
                && generationLocked(flight.deviceId) == flight.deviceGeneration;
    }

    private boolean isGenerationCurrentLocked(int deviceId,
                                              long expectedGlobalGeneration,
                                              long expectedDeviceGeneration) {
        return globalGeneration == expectedGlobalGeneration
                && generationLocked(deviceId) == expectedDeviceGeneration;
    }

    /**
     * Missing entries read as 0, so generations restart after a clear. The bumped global
     * generation still tells old and new work apart.
     */
    private long generationLocked(int deviceId) {
        Long generation = deviceGenerations.get(deviceId);
        return generation == null ? 0L : generation;
    }

    private long invalidationGenerationLocked(int deviceId) {
        Long generation = invalidationGenerations.get(deviceId);
        return generation == null ? 0L : generation;
    }

    private void incrementDeviceGenerationLocked(int deviceId) {
        deviceGenerations.put(deviceId, generationLocked(deviceId) + 1L);
    }

    /**
     * The first call only records the scope. A different scope performs the same reset as
     * clearMemory, without touching the store, whose entries are keyed by scope.
     */
    private void ensureActiveScopeLocked(long currentScopeKey) {
        if (activeScopeKey == Long.MIN_VALUE) {
            activeScopeKey = currentScopeKey;
            return;
        }
        if (activeScopeKey == currentScopeKey) {
            return;
        }
        globalGeneration++;
        memoryCache.clear();
        fetchFailures.clear();
        deviceGenerations.clear();
        invalidationGenerations.clear();
        latestSettingRequestIds.clear();
        discardedDiskCaches.clear();
        for (Flight flight : flights.values()) {
            cancelSilently(flight.subscriptions);
            flight.subscriptions.clear();
        }
        for (List<Subscription> waitingDelivery : pendingDeliveries.values()) {
            cancelSilently(waitingDelivery);
        }
        flights.clear();
        pendingDeliveries.clear();
        activeScopeKey = currentScopeKey;
    }

    /**
     * Acts only if this Flight is still the map entry, so an already replaced Flight cannot remove
     * its successor.
     */
    private void abandonFlightLocked(Flight flight) {
        if (flights.get(flight.deviceId) != flight) {
            return;
        }
        flights.remove(flight.deviceId);
        cancelSilently(flight.subscriptions);
        flight.subscriptions.clear();
    }

    private void dispatch(Subscription subscription, Result result) {
        boolean scheduled;
        synchronized (lock) {
            scheduled = prepareDispatchLocked(subscription, result);
        }
        if (scheduled) {
            schedulePreparedDelivery(subscription);
        }
    }

    /**
     * Returns true only when the caller must schedule a runnable. An already scheduled
     * subscription just gets its pendingResult replaced, so the last result prepared before the
     * runnable runs is the one delivered.
     */
    private boolean prepareDispatchLocked(Subscription subscription, Result result) {
        if (subscription.cancelled.get() || subscription.deliveryFinished) {
            return false;
        }
        subscription.pendingResult = result;
        if (subscription.deliveryScheduled) {
            return false;
        }
        subscription.deliveryScheduled = true;
        // Only bound subscriptions with a positive id are tracked, so invalidation can reclaim
        // them.
        if (subscription.contextBound && subscription.deviceId > 0) {
            List<Subscription> waitingDelivery = pendingDeliveries.get(subscription.deviceId);
            if (waitingDelivery == null) {
                waitingDelivery = new ArrayList<Subscription>();
                pendingDeliveries.put(subscription.deviceId, waitingDelivery);
            }
            waitingDelivery.add(subscription);
        }
        return true;
    }

    private void schedulePreparedDeliveries(List<Subscription> subscriptions) {
        for (Subscription subscription : subscriptions) {
            schedulePreparedDelivery(subscription);
        }
    }

    /**
     * The runnable decides under the lock: a stale context or a cancellation ends delivery
     * silently, a null result re-arms scheduling, and otherwise delivery is marked finished. The
     * value is merged into the target DeviceInfo and the callback runs outside the lock. A
     * rejected post cancels the subscription silently.
     */
    private void schedulePreparedDelivery(final Subscription subscription) {
        try {
            callbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Result result;
                    synchronized (lock) {
                        removePendingDeliveryLocked(subscription);
                        if (subscription.cancelled.get() || !isSubscriptionContextCurrentLocked(subscription)) {
                            subscription.deliveryFinished = true;
                            subscription.pendingResult = null;
                            subscription.cancelSilently();
                            return;
                        }
                        result = subscription.pendingResult;
                        if (result == null) {
                            subscription.deliveryScheduled = false;
                            return;
                        }
                        subscription.deliveryFinished = true;
                        subscription.pendingResult = null;
                    }
                    if (result != null && result.value != null) {
                        // 将结果合并到订阅方的 DeviceInfo。
                        result.value.applyTo(subscription.targetDevice);
                    }
                    if (result != null) {
                        subscription.callback.onComplete(result);
                    }
                }
            });
        } catch (RejectedExecutionException exception) {
            synchronized (lock) {
                removePendingDeliveryLocked(subscription);
                subscription.deliveryFinished = true;
                subscription.pendingResult = null;
                subscription.cancelSilently();
            }
            errorLogger.log("callback rejected: " + exception);
        }
    }

    /**
     * Unbound subscriptions always pass. Bound ones also need their target DeviceInfo to still
     * carry the same id, since that object is mutable and shared with the caller.
     */
    private boolean isSubscriptionContextCurrentLocked(Subscription subscription) {
        if (!subscription.contextBound) {
            return true;
        }
        DeviceInfo target = subscription.targetDevice;
        return target != null
                && target.getnDevID() == subscription.deviceId
                && globalGeneration == subscription.expectedGlobalGeneration
                && generationLocked(subscription.deviceId) == subscription.expectedDeviceGeneration
                && accountProvider.currentScopeKey() == subscription.expectedScopeKey;
    }

    private void removePendingDeliveryLocked(Subscription subscription) {
        if (!subscription.contextBound || subscription.deviceId <= 0) {
            return;
        }
        // The map entry is dropped once empty, so a missing list and an empty list mean the same
        // thing.
        List<Subscription> waitingDelivery = pendingDeliveries.get(subscription.deviceId);
        if (waitingDelivery == null) {
            return;
        }
        waitingDelivery.remove(subscription);
        if (waitingDelivery.isEmpty()) {
            pendingDeliveries.remove(subscription.deviceId);
        }
    }

    /**
     * contains uses Subscription's identity equality, which keeps one subscription from being
     * delivered or cancelled twice when it sits both in a Flight and in a pending list.
     */
    private void addUniqueSubscriptions(List<Subscription> target, List<Subscription> source) {
        for (Subscription subscription : source) {
            if (!target.contains(subscription)) {
                target.add(subscription);
            }
        }
    }

    /**
     * A rejection fails the given Flight; for Flight-less tasks such as saves and removes, it is
     * only logged.
     */
    private void executeIo(Runnable task, Flight flight) {
        try {
            ioExecutor.execute(task);
        } catch (RejectedExecutionException exception) {
            if (flight != null) {
                completeFlightFailure(flight, exception, false);
            } else {
                errorLogger.log("I/O task rejected: " + exception);
            }
        }
    }

    private void cancelSilently(List<Subscription> subscriptions) {
        for (Subscription subscription : subscriptions) {
            subscription.cancelSilently();
        }
    }

    /**
     * With the new platform and a timezone code of 1114, the result is unsupported. Otherwise, a
     * missing timezone or a code other than 1000 gives UNKNOWN. The index must be in -12..14, the
     * offset in -59..59, and their signs must not disagree. The new platform also needs DST code
     * 1114 (unsupported DST) or 1000 with a DST value; any other code gives UNKNOWN.
     */
    static DeviceTimezone createTimezoneFromConfig(int deviceId,
                                                   DateTimeConfigInfo configInfo,
                                                   boolean newPlatform,
                                                   DeviceTimezone.Source source) {
        if (newPlatform && configInfo != null
                && configInfo.getTimeZoneResultCode() == 1114) {
            return DeviceTimezone.unsupported(deviceId, 0L, source);
        }
        if (configInfo == null
                || !configInfo.hasTimeZone()
                || configInfo.getTimeZoneResultCode() != 1000) {
            return DeviceTimezone.unknown(deviceId, source);
        }
        int timezoneIndex = configInfo.getnTimeZoneIndex();
        int timeOffset = configInfo.getnTimeOffset();
        if (timezoneIndex < -12
                || timezoneIndex > 14
                || timeOffset < -59
                || timeOffset > 59
                || (timezoneIndex < 0 && timeOffset > 0)
                || (timezoneIndex > 0 && timeOffset < 0)) {
            return DeviceTimezone.unknown(deviceId, source);
        }
        // For example, index -3 with offset -30 gives -330, and index 5 with offset 45 gives 545.
        // Index -3 with offset 30 was already rejected above. Index 0 accepts an offset of either
        // sign.
        int hhmm = timezoneIndex * 100 + timeOffset;
        int dstValue = 1114;
        boolean dstSupported = false;
        if (newPlatform) {
            int dstResultCode = configInfo.getDstResultCode();
            if (dstResultCode == 1114) {
                dstValue = 1114;
            } else if (dstResultCode == 1000
                    && configInfo.hasDst()) {
                dstValue = configInfo.getDst();
                dstSupported = true;
            } else {
                return DeviceTimezone.unknown(deviceId, source);
            }
        }
        // The timestamp is 0; callers stamp it when publishing.
        return DeviceTimezone.valid(deviceId, hhmm, dstValue, dstSupported, 0L, source);
    }

    private static int appModeFromScope(long scopeKey) {
        // An arithmetic shift recovers the app mode from the high 32 bits, discarding the user id.
        return (int) (scopeKey >> 32);
    }

    public interface Request {
        boolean cancel();

        boolean isCancelled();
    }

    public interface Callback {
        void onComplete(Result result);
    }

    public enum RefreshPolicy {
        CACHE_FIRST,
        FORCE_REFRESH
    }

    /**
     * Value and error can both be present: a failed refresh that falls back to memory carries the
     * old value and the error, and a successful fetch whose save failed carries the new value and
     * the save error.
     */
    public static final class Result {
        private final DeviceTimezone value;
        private final Throwable error;
        private final boolean fromCache;
        private final boolean stale;

        Result(DeviceTimezone value, Throwable error, boolean fromCache, boolean stale) {
            this.value = value;
            this.error = error;
            this.fromCache = fromCache;
            this.stale = stale;
        }

        public DeviceTimezone getValue() {
            return value;
        }

        public Throwable getError() {
            return error;
        }

        /** 存在有效值时为 true，即使同时附带错误。 */
        public boolean hasValue() {
            return value != null && value.isValid();
        }

        /** 存在任意快照（包括不支持的快照）时为 true。 */
        public boolean hasSnapshot() {
            return value != null;
        }

        /** 设备不支持时区时为 true。 */
        public boolean isUnsupported() {
            return value != null && value.isUnsupported();
        }

        public boolean isFromCache() {
            return fromCache;
        }

        public boolean isStale() {
            return stale;
        }

        /** 本次刷新失败并回退到旧值时为 true。 */
        public boolean isStaleFallback() {
            // True only for results from completeFlightFailure that carry a fallback. Cooldown
            // results always have a null error, and successful fetches are never stale.
            return hasSnapshot() && stale && error != null;
        }
    }

    /**
     * Every operation receives the scope key, so each account and app mode keeps its own entries.
     */
    public interface CacheStore {
        DeviceTimezone load(int deviceId, long scopeKey) throws Exception;

        void save(DeviceTimezone timezone, long scopeKey) throws Exception;

        void remove(int deviceId, long scopeKey) throws Exception;

        void clear(long scopeKey) throws Exception;
    }

    interface RemoteSource {
        DeviceTimezone fetch(DeviceInfo device, LoginHandle reusableHandle) throws Exception;
    }

    interface Clock {
        long currentTimeMillis();

        long elapsedRealtime();
    }

    interface AccountProvider {
        long currentScopeKey();
    }

    interface ErrorLogger {
        void log(String message);
    }

    /**
     * The plain fields are read and written only under the repository lock. The generation fields
     * are set once per bind, and targetDevice receives the delivered value.
     */
    private final class Subscription implements Request {
        private final Callback callback;
        private final DeviceInfo targetDevice;
        private final int deviceId;
        private final AtomicBoolean cancelled = new AtomicBoolean(false);
        /**
         * -1 means not attached to any Flight, which is the case for immediate and cooldown
         * deliveries.
         */
        private volatile long flightId = -1L;
        private boolean deliveryScheduled;
        private boolean deliveryFinished;
        private Result pendingResult;
        private volatile long expectedGlobalGeneration;
        private volatile long expectedDeviceGeneration;
        private volatile long expectedScopeKey;
        private volatile boolean contextBound;
        /**
         * True when this subscription was answered while a cooldown was running. A setting refresh
         * then answers it with a cooldown result instead of moving it into the new Flight.
         */
        private boolean cooldownFallback;

        Subscription(Callback callback, DeviceInfo targetDevice) {
            this.callback = callback;
            this.targetDevice = targetDevice;
            this.deviceId = targetDevice != null ? targetDevice.getnDevID() : 0;
        }

        void bindContext(long globalGeneration, long deviceGeneration, long scopeKey) {
            this.expectedGlobalGeneration = globalGeneration;
            this.expectedDeviceGeneration = deviceGeneration;
            this.expectedScopeKey = scopeKey;
            this.contextBound = true;
        }

        @Override
        public boolean cancel() {
            synchronized (lock) {
                if (deliveryFinished || cancelled.get()) {
                    return false;
                }
                cancelled.set(true);
                Flight flight = flights.get(deviceId);
                if (flight != null && flight.id == flightId) {
                    flight.subscriptions.remove(this);
                }
                removePendingDeliveryLocked(this);
                return true;
            }
        }

        /**
         * Only sets the flag. Lists holding this subscription are cleared by the caller or skip it
         * at delivery time.
         */
        void cancelSilently() {
            cancelled.set(true);
        }

        @Override
        public boolean isCancelled() {
            return cancelled.get();
        }
    }

    /**
     * One device query shared by every subscription that joins while it runs. Its generations and
     * scope are fixed at creation and compared before each stage.
     */
    private static final class Flight {
        private final long id;
        private final int deviceId;
        private final DeviceInfo device;
        private final LoginHandle reusableHandle;
        private final List<Subscription> subscriptions = new ArrayList<Subscription>();
        private final long globalGeneration;
        private final long deviceGeneration;
        private final long scopeKey;
        /**
         * Written only under the lock. It can switch from false to true after start when a forced
         * load joins.
         */
        private boolean forceRefresh;

        Flight(long id,
               DeviceInfo device,
               LoginHandle reusableHandle,
               boolean forceRefresh,
               long globalGeneration,
               long deviceGeneration,
               long scopeKey) {
            this.id = id;
            this.device = device;
            this.deviceId = device.getnDevID();
            this.reusableHandle = reusableHandle;
            this.forceRefresh = forceRefresh;
            this.globalGeneration = globalGeneration;
            this.deviceGeneration = deviceGeneration;
            this.scopeKey = scopeKey;
        }
    }

    /**
     * 配置读取开始时记录的设备身份、作用域与世代，用于判断读取结果是否仍可发布。
     */
    public static final class ConfigUpdateToken {
        private final DeviceTimezoneRepository owner;
        private final int deviceId;
        /**
         * Captured when the token is made, from the device's platform type; it is the default
         * DST-support flag for updateFromConfig.
         */
        private final boolean newPlatform;
        private final long scopeKey;
        private final long globalGeneration;
        private final long deviceGeneration;
        private final long invalidationGeneration;
        private final long requestId;

        private ConfigUpdateToken(DeviceTimezoneRepository owner,
                                  DeviceInfo deviceInfo,
                                  long scopeKey,
                                  long globalGeneration,
                                  long deviceGeneration,
                                  long invalidationGeneration,
                                  long requestId) {
            this.owner = owner;
            this.deviceId = deviceInfo.getnDevID();
            this.newPlatform = deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
            this.scopeKey = scopeKey;
            this.globalGeneration = globalGeneration;
            this.deviceGeneration = deviceGeneration;
            this.invalidationGeneration = invalidationGeneration;
            this.requestId = requestId;
        }

    }


    /**
     * Used for login failures, failed SDK requests and device replies with missing or invalid
     * data.
     */
    public static final class TimezoneLoadException extends Exception {
        TimezoneLoadException(String message) {
            super(message);
        }
    }

    /**
     * A cooldown deadline of 0 means no cooldown has started yet.
     */
    private static final class FetchFailureState {
        private int consecutiveFailures;
        private long cooldownUntilElapsedMs;
    }

    private static final class SdkRemoteSource implements RemoteSource {
        private static final List<Long> TIMEZONE_DP_LIST = Arrays.asList(
                Protocol.DPID_TIMEZONE,
                Protocol.DPID_DST);

        private final Context applicationContext;

        SdkRemoteSource(Context applicationContext) {
            this.applicationContext = applicationContext;
        }

        @Override
        public DeviceTimezone fetch(DeviceInfo device, LoginHandle reusableHandle) throws Exception {
            // A caller-supplied handle is reused; otherwise a fresh login is made. Any result code
            // other than 256 fails the fetch.
            LoginHandle handle = reusableHandle;
            if (handle == null) {
                handle = GlobalDefines.loginForSetting(applicationContext, device);
            }
            if (handle == null || handle.getnResult() != 256) {
                throw new TimezoneLoadException("Device login failed");
            }

            boolean newPlatform = device.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
            DateTimeConfigInfo configInfo;
            DeviceTimezone.Source source;
            // New-platform devices are queried for just the timezone and DST data points, and
            // older devices through the date-time configuration. Each path throws with the SDK
            // result code, or -1 when there is no reply.
            if (newPlatform) {
                DeviceConfigInfo deviceConfigInfo =
                        DeviceConfigSetting.getNewPlatformDeviceConfig(device, handle, TIMEZONE_DP_LIST, applicationContext);
                LogUtil.d(TAG, "fetch: configInfo=" + deviceConfigInfo);
                if (deviceConfigInfo == null
                        || deviceConfigInfo.getnResult() != 256) {
                    int sdkCode = deviceConfigInfo != null
                            ? deviceConfigInfo.getnResult()
                            : -1;
                    throw new TimezoneLoadException("Timezone DP request failed: " + sdkCode);
                }
                configInfo = deviceConfigInfo.getmDateTimeInfo();
                source = DeviceTimezone.Source.DEVICE_DP;
            } else {
                configInfo = DeviceDateTimeSetting.getDateTimeConfig(device, handle);
                LogUtil.d(TAG, "fetch: dateTimeInfo=" + configInfo);
                source = DeviceTimezone.Source.DEVICE_LEGACY;
                if (configInfo == null || configInfo.getnResult() != 256) {
                    int sdkCode = configInfo != null
                            ? configInfo.getnResult()
                            : -1;
                    throw new TimezoneLoadException("Legacy timezone request failed: " + sdkCode);
                }
            }
            // Shared parsing with updateFromConfig, so both paths apply the same range and
            // result-code rules.
            return createTimezoneFromConfig(device.getnDevID(), configInfo, newPlatform, source);
        }
    }

    private static final class DatabaseCacheStore implements CacheStore {
        @Override
        public DeviceTimezone load(int deviceId, long scopeKey) {
            // The database is keyed by app mode only; the user part of the scope is not passed. A
            // stored status of 0 counts as nothing cached.
            DeviceInfo cached = DatabaseManager.GetServerInfo(deviceId, appModeFromScope(scopeKey));
            if (cached == null || cached.getTimezoneStatus() == 0) {
                return null;
            }
            return DeviceTimezone.fromDeviceInfo(cached, DeviceTimezone.Source.CACHE);
        }

        @Override
        public void save(DeviceTimezone timezone, long scopeKey) {
            // Unsupported DST is written as 1114.
            int dstValue = timezone.isDstSupported()
                    ? timezone.getDstHours()
                    : 1114;
            boolean saved = DeviceManager.getInstance().cacheDeviceTimezone(
                    timezone.getDeviceId(),
                    timezone.getTimezoneHHmm(),
                    dstValue,
                    timezone.getStatus().getPersistedValue(),
                    timezone.getUpdatedAtMillis(),
                    appModeFromScope(scopeKey));
            // A false return, raised here as an exception, is logged by runFlight and reported as
            // a save error in the Result.
            if (!saved) {
                throw new IllegalStateException("Device row not found while saving timezone: "
                        + timezone.getDeviceId());
            }
        }

        @Override
        public void remove(int deviceId, long scopeKey) {
            DeviceManager.getInstance().clearDeviceTimezoneCache(deviceId, appModeFromScope(scopeKey));
        }

        @Override
        public void clear(long scopeKey) {
            DeviceManager.getInstance().clearAllDeviceTimezoneCache(appModeFromScope(scopeKey));
        }
    }

    private static final class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // On the main thread the command runs inline, so callbacks can run before
            // schedulePreparedDelivery returns.
            if (Looper.myLooper() == handler.getLooper()) {
                command.run();
                return;
            }
            // A false return from post becomes a RejectedExecutionException, which the delivery
            // code catches and treats as a silent cancellation.
            if (!handler.post(command)) {
                throw new RejectedExecutionException("Main looper rejected callback");
            }
        }
    }

    private static final class TimezoneThreadFactory implements ThreadFactory {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "device-timezone-" + count.incrementAndGet());
            // Daemon threads, so the I/O executor does not keep the JVM alive; names are numbered
            // per factory.
            thread.setDaemon(true);
            return thread;
        }
    }
}
