/*
 * Caches preview report records in a local SQLite database and uploads them in batches through a
 * pluggable UploadTransport. A caller registers a flow for each preview session, caches records
 * against it, and then marks it finished or discards it; only the records of finished flows are
 * selected for upload, and a flow is always sent whole. Database access, scheduling and upload
 * state changes are posted to one single-threaded scheduled executor, so the upload fields and the
 * UploadPolicy are only touched on that thread. An upload request opens on a cold start once the
 * interval has passed, or when the cache count reaches a threshold. It is drained batch by batch
 * until no eligible flow at or below the requested id remains, and any failure closes it while the
 * records stay cached for a later trigger. Methods that call ensureInitialized throw
 * IllegalStateException until initialize has run with reporting enabled.
 */
package com.ralnoto.v380pro.utils.previewReport;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class PreviewReportManager {
    private static final String TAG = "PreviewReportManager";

    /**
     * Version written into every cache row. BatchBuilder.decode rejects a flow containing any row
     * with another version, so such rows stay cached but are skipped for the rest of the request.
     */
    private static final int DEFAULT_PAYLOAD_VERSION = 2;
    /**
     * Time an upload may take before the worker's timeout task treats it as failed. A transport
     * callback that arrives after this is dropped, because the shared callbackConsumed flag is
     * already set.
     */
    private static final long DEFAULT_UPLOAD_TIMEOUT_MS = 30_000L;
    /**
     * Upper bound, in characters, on the error text that limitErrorMessage lets into the
     * last_error column and the logs.
     */
    private static final int MAX_LAST_ERROR_LENGTH = 1_000;

    /**
     * Row status values. A pending row can be selected. Rows switch to uploading for one transport
     * call, and are then either deleted on success or set back to pending.
     */
    private static final int STATUS_PENDING = 0;
    private static final int STATUS_UPLOADING = 1;
    /**
     * Caps how many eligible flows one uploadNextBatch reads into memory. Flows beyond the cap
     * stay eligible and are read by the next batch of the same request.
     */
    private static final int MAX_QUERY_FLOWS = 100;

    /**
     * Result of cacheRecord, delivered on the worker thread. onFailure also receives a
     * CancellationException when reporting is disabled; the reportId is null if reporting was
     * disabled before an id was created.
     */
    public interface CacheResultCallback {

        void onSuccess(String reportId, long localId);

        void onFailure(String reportId, Throwable error);
    }
    /**
     * Receives the number of rows in the cache table, whatever their status, on the worker thread.
     * A failed count query is also reported as 0.
     */
    public interface PendingCountCallback {

        void onResult(int count);
    }

    /**
     * Sends one batch and reports back through the callback, from any thread. Only the first
     * outcome counts, whether it is a success, a failure, a thrown exception or the timeout; later
     * calls are ignored.
     */
    public interface UploadTransport {

        void upload(UploadBatch batch, UploadCallback callback);
    }

    /**
     * onFailure with a null error is turned into an IOException before it is handled.
     */
    public interface UploadCallback {

        void onSuccess();

        void onFailure(Throwable error);
    }

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile PreviewReportManager sInstance;

    /**
     * Last issued flow context id, seeded with the current time in microseconds (milliseconds
     * times 1000). nextContextId keeps the ids strictly increasing from this seed.
     */
    private final AtomicLong mLastContextId = new AtomicLong(System.currentTimeMillis() * 1000L);
    /**
     * Makes the cold-start check run at most once per process, however often onAppColdStart is
     * called.
     */
    private final AtomicBoolean mColdStartChecked = new AtomicBoolean(false);
    private final UploadPolicy mUploadPolicy = new UploadPolicy();
    /**
     * Keys of flows rejected during the current request. They are left out of later batches and of
     * the remaining-work check, and the set is cleared when the request ends, so a later request
     * tries them again.
     */
    private final Set<String> mSkippedFlowKeys = new LinkedHashSet<>();
    /**
     * Single worker thread. Because tasks run one at a time in the order they were queued, the
     * database and upload state need no further locking, and a task queued earlier is always
     * finished before a later one starts.
     */
    private final ScheduledExecutorService mWorker =
            Executors.newSingleThreadScheduledExecutor(new PreviewReportThreadFactory());
    private Context mApplicationContext;
    private CacheDatabaseHelper mDatabaseHelper;
    /**
     * Read once per batch in uploadNextBatch. While it is null, records keep accumulating and
     * uploads pause.
     */
    private volatile UploadTransport mUploadTransport;
    /**
     * Set only after the recovery task is queued. Any work a caller queues after seeing true
     * therefore runs after recovery on the FIFO worker.
     */
    private volatile boolean mInitialized;
    /**
     * True from the moment a batch is marked uploading until its success or failure handler
     * finishes. scheduleUploadInternal and uploadNextBatch check it so that only one batch is in
     * flight at a time.
     */
    private boolean mUploadInProgress;
    /**
     * The queued uploadNextBatch task, if any, kept so that a new schedule or a stop can cancel
     * it.
     */
    private ScheduledFuture<?> mPendingUploadTask;
    /**
     * Timeout for the batch in flight. The success and failure handlers cancel it so it cannot
     * fire after the batch has been settled.
     */
    private ScheduledFuture<?> mUploadTimeoutTask;

    private PreviewReportManager() {
    }

    /**
     * Lazily creates the process-wide instance. The second null check inside the lock stops two
     * threads that both saw null from creating two instances.
     */
    public static PreviewReportManager getInstance() {
        if (sInstance == null) {
            synchronized (PreviewReportManager.class) {
                if (sInstance == null) {
                    sInstance = new PreviewReportManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Does nothing while reporting is disabled, so mInitialized stays false and a later call made
     * after enabling reporting initialises normally. Synchronized so that concurrent callers
     * create only one database helper and queue recovery only once.
     */
    public synchronized void initialize(Context context) {
        if (!GlobalConfiguration.sIsOpenPreviewReport) {
            return;
        }
        if (mInitialized) {
            return;
        }
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        // Keeps the application context rather than the caller's, because the singleton lives for
        // the whole process.
        mApplicationContext = context.getApplicationContext();
        mDatabaseHelper = new CacheDatabaseHelper(mApplicationContext);
        // A transport set before initialize is kept. Otherwise one is built from the app
        // configuration, which may leave it null and the manager in cache-only mode.
        if (mUploadTransport == null) {
            configureAppHttpUpload();
        }
        // Recovery is queued first, so it finishes before any flow registration, caching or upload
        // task that could touch the same rows.
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                recoverInterruptedUploads();
            }
        });
        mInitialized = true;
        // Queued after recovery, so the threshold check counts the rows as they are after cleanup.
        // The network callback later resumes an open request when a validated internet connection
        // appears.
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                registerNetworkCallback();
                checkCacheThreshold();
            }
        });
    }

    /**
     * Runs the cold-start upload check once per process: it reads the last success time and the
     * highest cached id, lets UploadPolicy decide whether to open a request, and then tries to
     * schedule a batch.
     */
    public void onAppColdStart(Context context) {
        if (!GlobalConfiguration.sIsOpenPreviewReport) {
            LogUtil.i(TAG, "coldStartUploadSkipped: reason=report_disabled");
            return;
        }
        initialize(context);
        // The first caller wins the flag. Later calls still initialise, but they never queue a
        // second check.
        if (!mColdStartChecked.compareAndSet(false, true)) {
            return;
        }
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                // Checked again on the worker because reporting may be switched off between
                // queueing and running.
                if (!GlobalConfiguration.sIsOpenPreviewReport) {
                    return;
                }
                try {
                    SQLiteDatabase database = mDatabaseHelper.getReadableDatabase();
                    long lastSuccessAt = queryLastUploadSuccessTime(database);
                    long lastCachedId = queryLastCachedId(database);
                    long now = System.currentTimeMillis();
                    long cachedRecords = queryPendingCount();
                    // -1 marks that no upload has ever succeeded, since a stored success time of 0
                    // means the metadata row is missing.
                    long elapsedMs = lastSuccessAt == 0L ? -1L : now - lastSuccessAt;
                    LogUtil.i(TAG, "coldStartUploadCheck: cachedRecords="
                            + cachedRecords
                            + ", lastSuccessAt="
                            + lastSuccessAt
                            + ", elapsedMs="
                            + elapsedMs
                            + ", requiredIntervalMs="
                            + UploadPolicy.getColdStartIntervalMs());
                    // Opens a request through the highest cached id if no upload has ever
                    // succeeded or the interval has passed. An id of 0 or less means there is
                    // nothing to request.
                    mUploadPolicy.onColdStart(now, lastSuccessAt, lastCachedId);
                    scheduleUploadInternal();
                } catch (Exception exception) {
                    LogUtil.e(TAG, exception, "Unable to check cold-start preview report upload");
                }
            }
        });
    }

    /**
     * Replaces the transport at any time. Once initialised, a non-null transport immediately
     * retries an open request that was paused for lack of one; null pauses future batches but not
     * one already in flight.
     */
    public void setUploadTransport(UploadTransport transport) {
        mUploadTransport = transport;
        if (mInitialized && transport != null) {
            mWorker.execute(new Runnable() {
                @Override
                public void run() {
                    scheduleUploadInternal();
                }
            });
        }
    }

    /**
     * Builds the HTTP transport from the given server and credentials and installs it through
     * setUploadTransport.
     */
    public void configureHttpUpload(String baseUrl, String appName, String appSecret) {
        setUploadTransport(new PreviewReportHttpTransport(baseUrl, appName, appSecret));
    }

    /**
     * Chooses the server: an explicitly assigned report URL first, then the dynamically assigned
     * API host, then a built-in default. Without a usable server or credentials, the transport is
     * cleared and records are only cached.
     */
    public void configureAppHttpUpload() {
        final String baseUrl;
        if (GlobalConfiguration.sIsAssignPreviewReportBaseUrl) {
            baseUrl = GlobalConfiguration.sAssignPreviewReportBaseUrl;
        } else if (GlobalConfiguration.sIsDynamicAssignApiBpServer) {
            baseUrl = GlobalConfiguration.sDynamicAssignApiBpHost;
        } else {
            baseUrl = "https://report-server.example:8443";
        }
        // A null or blank base URL, for example an assigned URL left unset, leaves the manager in
        // cache-only mode.
        if (baseUrl == null || baseUrl.trim().isEmpty()) {
            setUploadTransport(null);
            LogUtil.i(TAG, "Preview report server not configured; cache only");
            return;
        }

        String appName = GlobalDefines.getPreviewReportAppName();
        String appSecret = GlobalDefines.getPreviewReportAppSecret();
        if (appName.trim().isEmpty() || appSecret.trim().isEmpty()) {
            setUploadTransport(null);
            LogUtil.i(TAG, "Preview report credentials not configured; cache only");
            return;
        }

        // An IllegalArgumentException thrown while building the transport is taken as an invalid
        // server, which also falls back to cache only.
        try {
            configureHttpUpload(baseUrl, appName, appSecret);
            LogUtil.i(TAG, "Preview report server configured: assignedServer="
                    + GlobalConfiguration.sIsAssignPreviewReportBaseUrl);
        } catch (IllegalArgumentException exception) {
            setUploadTransport(null);
            LogUtil.e(TAG, exception, "Invalid preview report server; cache only");
        }
    }

    /**
     * Starts a preview session for a device channel. It returns null when reporting is disabled,
     * and the start time is taken before the flow is created so the session covers its own setup.
     */
    public PreviewReportSession beginCachedMqInternetPreview(Context context, long deviceId, long channelId) {
        if (!GlobalConfiguration.sIsOpenPreviewReport) {
            return null;
        }
        initialize(context);
        long sessionStartedAt = System.currentTimeMillis();
        PreviewReportSession.FlowContext flowContext = createMqFlowContext(deviceId, channelId);
        if (flowContext == null) {
            return null;
        }
        return new PreviewReportSession(this, flowContext, sessionStartedAt);
    }

    /**
     * Captures a header for the device, gives the flow a fresh context id and registers it as an
     * open flow, so that records can then be cached against it.
     */
    private PreviewReportSession.FlowContext createMqFlowContext(long deviceId, long channelId) {
        if (!GlobalConfiguration.sIsOpenPreviewReport) {
            return null;
        }
        ensureInitialized();
        PreviewReportData.Header header = PreviewReportData.Header.capture(mApplicationContext, deviceId);
        PreviewReportSession.FlowContext flowContext = new PreviewReportSession.FlowContext(
                this,
                header,
                nextContextId(),
                channelId,
                1
        );
        // Queues the flow registration on the worker before the context is returned. Any record
        // the caller then caches is queued later on the same FIFO thread, so the flow row already
        // exists when isFlowOpen checks it.
        onFlowStarted(flowContext.getContextId());
        return flowContext;
    }

    /**
     * Inserts the flow as unfinished. Because insertFlow ignores conflicts, an existing row for
     * the same key keeps its current finished flag.
     */
    private void onFlowStarted(final long contextId) {
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CacheDatabaseHelper.insertFlow(
                            mDatabaseHelper.getWritableDatabase(),
                            flowKey(contextId),
                            false
                    );
                } catch (Exception exception) {
                    LogUtil.e(TAG, exception, "Unable to register preview report flow");
                }
            }
        });
    }

    /**
     * Ends a flow. A completed flow is marked finished and becomes uploadable as a whole, while a
     * discarded flow loses its records and its flow row, so a partial session is never sent. Both
     * changes run in one transaction.
     */
    void onFlowFinished(final long contextId, final boolean completed) {
        // Before initialization no flow can have been registered, so there is nothing to finish.
        if (!mInitialized) {
            return;
        }
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();
                    database.beginTransaction();
                    try {
                        String key = flowKey(contextId);
                        if (completed) {
                            ContentValues values = new ContentValues();
                            values.put(CacheDatabaseHelper.COLUMN_FLOW_FINISHED, 1);
                            database.update(
                                    CacheDatabaseHelper.FLOW_TABLE_NAME,
                                    values,
                                    CacheDatabaseHelper.COLUMN_FLOW_KEY + " = ?",
                                    new String[]{key}
                            );
                            // Deletes the flow row again if the session finished without caching
                            // any record, so that empty flows do not pile up.
                            removeEmptyFinishedFlows(database);
                        } else {
                            database.delete(
                                    CacheDatabaseHelper.TABLE_NAME,
                                    CacheDatabaseHelper.COLUMN_FLOW_KEY + " = ?",
                                    new String[]{key}
                            );
                            database.delete(
                                    CacheDatabaseHelper.FLOW_TABLE_NAME,
                                    CacheDatabaseHelper.COLUMN_FLOW_KEY + " = ?",
                                    new String[]{key}
                            );
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    LogUtil.d(TAG, (completed ? "flowFinished: cid=" : "flowDiscarded: cid=")
                            + contextId
                            + ", uploadRequested="
                            + mUploadPolicy.hasRequest());
                    // A finished flow may be what an open request is waiting for, so a batch is
                    // scheduled. A discarded flow may have been the last thing holding the request
                    // open, so the request is checked for completion.
                    if (completed) {
                        scheduleUploadInternal();
                    } else {
                        continueOrFinishRequest();
                    }
                } catch (Exception exception) {
                    LogUtil.e(TAG, exception, "Unable to finish preview report flow");
                }
            }
        });
    }

    /**
     * Returns a new random report id at once, while encoding and insertion happen later on the
     * worker, and the outcome arrives through the callback. It returns null when reporting is
     * disabled and throws for a null header, a null record, or a call made before initialize.
     */
    public String cacheRecord(
            final PreviewReportData.Header header,
            final PreviewReportData.Record record,
            final CacheResultCallback callback
    ) {
        if (!GlobalConfiguration.sIsOpenPreviewReport) {
            notifyCacheDisabled(null, callback);
            return null;
        }
        ensureInitialized();
        if (header == null) {
            throw new IllegalArgumentException("header == null");
        }
        if (record == null) {
            throw new IllegalArgumentException("record == null");
        }

        final String reportId = UUID.randomUUID().toString();
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                // Checked again on the worker because reporting may be switched off between
                // queueing and running.
                if (!GlobalConfiguration.sIsOpenPreviewReport) {
                    notifyCacheDisabled(reportId, callback);
                    return;
                }
                try {
                    // Both encoding and cache failures end in callback.onFailure. Encoding errors
                    // are caught here, and cacheReportInternal reports its own errors.
                    byte[] payload = PreviewReportData.encodeCacheEntry(header, record);
                    cacheReportInternal(reportId, record.getContextId(), payload, callback);
                } catch (Exception exception) {
                    LogUtil.e(TAG, exception, "Unable to encode preview report cache");
                    if (callback != null) {
                        try {
                            callback.onFailure(reportId, exception);
                        } catch (Exception callbackException) {
                            LogUtil.e(TAG, callbackException, "CacheResultCallback failed");
                        }
                    }
                }
            }
        });
        return reportId;
    }

    public void resumeRequestedUpload() {
        if (!GlobalConfiguration.sIsOpenPreviewReport) {
            return;
        }
        ensureInitialized();
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                if (mUploadPolicy.hasRequest()) {
                    LogUtil.d(TAG, "uploadResumed: requestedThroughId="
                            + mUploadPolicy.getRequestedThroughId());
                }
                scheduleUploadInternal();
            }
        });
    }

    public void onUploadSettingsChanged() {
        if (!mInitialized || !GlobalConfiguration.sIsOpenPreviewReport) {
            return;
        }
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "uploadSettingsChanged: intervalMs="
                        + UploadPolicy.getColdStartIntervalMs()
                        + ", cacheThreshold="
                        + UploadPolicy.getCacheThreshold());
                checkCacheThreshold();
            }
        });
    }

    public void getPendingCount(final PendingCountCallback callback) {
        ensureInitialized();
        if (callback == null) {
            return;
        }
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResult(queryPendingCount());
            }
        });
    }

    /**
     * Inserts one encoded record as pending. A record with a context id joins flow "cid:<id>",
     * which must be registered and still open; for example, context id 42 maps to "cid:42". A
     * record without one gets its own flow, "record:<reportId>", created already finished, so it
     * can be uploaded on its own.
     */
    private void cacheReportInternal(
            String reportId,
            Long flowContextId,
            byte[] payload,
            CacheResultCallback callback
    ) {
        if (!GlobalConfiguration.sIsOpenPreviewReport) {
            notifyCacheDisabled(reportId, callback);
            return;
        }
        SQLiteDatabase database = null;
        long localId = -1L;
        Exception error = null;
        try {
            database = mDatabaseHelper.getWritableDatabase();
            database.beginTransaction();
            String key = flowContextId != null
                    ? flowKey(flowContextId)
                    : "record:" + reportId;
            if (flowContextId == null) {
                CacheDatabaseHelper.insertFlow(database, key, true);
            } else {
                // Refuses records for a flow that was finished, discarded, removed by recovery or
                // never registered, so an uploadable flow never gains rows after it has been
                // selected.
                if (!isFlowOpen(database, key)) {
                    throw new IllegalStateException("Preview report flow is finished or not registered");
                }
            }
            ContentValues values = new ContentValues();
            values.put(CacheDatabaseHelper.COLUMN_REPORT_ID, reportId);
            values.put(CacheDatabaseHelper.COLUMN_FLOW_KEY, key);
            values.put(CacheDatabaseHelper.COLUMN_PAYLOAD_VERSION, DEFAULT_PAYLOAD_VERSION);
            values.put(CacheDatabaseHelper.COLUMN_PAYLOAD, payload);
            values.put(CacheDatabaseHelper.COLUMN_CREATED_AT, System.currentTimeMillis());
            values.put(CacheDatabaseHelper.COLUMN_STATUS, STATUS_PENDING);
            // report_id is unique, and with CONFLICT_IGNORE a duplicate id makes
            // insertWithOnConflict return -1 instead of failing. The id of the existing row is
            // then looked up, so the callback still gets a local id.
            localId = database.insertWithOnConflict(
                    CacheDatabaseHelper.TABLE_NAME,
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_IGNORE
            );
            if (localId < 0L) {
                localId = queryLocalId(database, reportId);
            }
            database.setTransactionSuccessful();
            LogUtil.d(TAG, "cacheReport: reportId=" + reportId + ", localId=" + localId);
        } catch (Exception exception) {
            error = exception;
            LogUtil.e(TAG, error, "cacheReport failed, reportId=" + reportId);
        } finally {
            // endTransaction without setTransactionSuccessful rolls everything back, including a
            // record flow inserted above.
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
        }

        if (callback != null) {
            try {
                // Success needs both no exception and a valid row id. A failed lookup leaves
                // localId at -1 and is reported as an IOException.
                if (error == null && localId >= 0L) {
                    callback.onSuccess(reportId, localId);
                } else {
                    callback.onFailure(
                            reportId,
                            error != null ? error : new IOException("Unable to cache preview report")
                    );
                }
            } catch (Exception callbackException) {
                LogUtil.e(TAG, callbackException, "CacheResultCallback failed, reportId=" + reportId);
            }
        }
        // Every successful insert re-checks the threshold, so reaching it opens a request and
        // further inserts extend an open one.
        if (error == null) {
            checkCacheThreshold();
        }
    }

    /**
     * Reports a CancellationException to the callback. An exception thrown by the callback is
     * logged and not passed to the caller.
     */
    private void notifyCacheDisabled(String reportId, CacheResultCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            callback.onFailure(reportId, new CancellationException("Preview report is disabled"));
        } catch (Exception exception) {
            LogUtil.e(TAG, exception, "CacheResultCallback failed, reportId=" + reportId);
        }
    }

    /**
     * Returns the row id stored for a report id, or -1 when no such row exists.
     */
    private long queryLocalId(SQLiteDatabase database, String reportId) {
        try (Cursor cursor = database.query(
                CacheDatabaseHelper.TABLE_NAME,
                new String[]{CacheDatabaseHelper.COLUMN_ID},
                CacheDatabaseHelper.COLUMN_REPORT_ID + " = ?",
                new String[]{reportId},
                null,
                null,
                null,
                "1"
        )) {
            if (!cursor.moveToFirst()) {
                return -1L;
            }
            return cursor.getLong(0);
        }
    }

    /**
     * Cleans up after the previous process in one transaction. Records of flows that never
     * finished are deleted together with those flow rows, because such sessions can no longer be
     * completed. Rows of finished flows left uploading are set back to pending, since the outcome
     * of their upload is unknown.
     */
    private void recoverInterruptedUploads() {
        try {
            SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();
            database.beginTransaction();
            int interrupted;
            int incompleteRemoved;
            try {
                incompleteRemoved = database.delete(
                        CacheDatabaseHelper.TABLE_NAME,
                        CacheDatabaseHelper.COLUMN_FLOW_KEY
                                + " IN (SELECT "
                                + CacheDatabaseHelper.COLUMN_FLOW_KEY
                                + " FROM "
                                + CacheDatabaseHelper.FLOW_TABLE_NAME
                                + " WHERE "
                                + CacheDatabaseHelper.COLUMN_FLOW_FINISHED
                                + " = 0)",
                        null
                );
                // Only unfinished flow rows are deleted here. Finished flows that still hold
                // records stay, and finished flows with none are dropped by
                // removeEmptyFinishedFlows.
                database.delete(
                        CacheDatabaseHelper.FLOW_TABLE_NAME,
                        CacheDatabaseHelper.COLUMN_FLOW_FINISHED + " = 0",
                        null
                );
                removeEmptyFinishedFlows(database);
                ContentValues values = new ContentValues();
                values.put(CacheDatabaseHelper.COLUMN_STATUS, STATUS_PENDING);
                values.put(CacheDatabaseHelper.COLUMN_LAST_ERROR, "Upload interrupted before process restart");
                interrupted = database.update(
                        CacheDatabaseHelper.TABLE_NAME,
                        values,
                        CacheDatabaseHelper.COLUMN_STATUS + " = ?"
                                + " AND "
                                + CacheDatabaseHelper.COLUMN_FLOW_KEY
                                + " IN (SELECT "
                                + CacheDatabaseHelper.COLUMN_FLOW_KEY
                                + " FROM "
                                + CacheDatabaseHelper.FLOW_TABLE_NAME
                                + " WHERE "
                                + CacheDatabaseHelper.COLUMN_FLOW_FINISHED
                                + " = 1)",
                        new String[]{String.valueOf(STATUS_UPLOADING)}
                );
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            if (interrupted > 0 || incompleteRemoved > 0) {
                LogUtil.i(TAG, "recoverInterruptedUploads: count="
                        + interrupted
                        + ", discardedIncompleteRecords="
                        + incompleteRemoved);
            }
        } catch (Exception exception) {
            LogUtil.e(TAG, exception, "recoverInterruptedUploads failed");
        }
    }

    /**
     * Queues uploadNextBatch only when reporting is on, initialization is done, a request is open,
     * no batch is in flight and a transport exists. Any earlier pending task is cancelled first,
     * so at most one is queued at a time.
     */
    private void scheduleUploadInternal() {
        // When reporting is disabled a queued batch is cancelled, but the request and the cached
        // rows are kept, so a later trigger can resume them.
        if (!GlobalConfiguration.sIsOpenPreviewReport) {
            if (mUploadPolicy.hasRequest()) {
                LogUtil.d(TAG, "uploadPaused: reason=report_disabled; cached records retained");
            }
            cancelPendingUploadTask();
            return;
        }
        if (!mInitialized || !mUploadPolicy.hasRequest() || mUploadInProgress) {
            return;
        }
        if (mUploadTransport == null) {
            LogUtil.d(TAG, "uploadPaused: reason=transport_not_configured; cached records retained");
            return;
        }
        cancelPendingUploadTask();
        // Scheduled with zero delay rather than called inline, so the caller's current worker task
        // completes first and the batch starts as a fresh task.
        mPendingUploadTask = mWorker.schedule(new Runnable() {
            @Override
            public void run() {
                uploadNextBatch();
            }
        }, 0L, TimeUnit.MILLISECONDS);
    }

    /**
     * cancel(false) stops a task that has not started yet without interrupting one that is
     * running.
     */
    private void cancelPendingUploadTask() {
        if (mPendingUploadTask != null) {
            mPendingUploadTask.cancel(false);
            mPendingUploadTask = null;
        }
    }

    /**
     * Builds and sends one batch. It reads the eligible flows, packs them with BatchBuilder, marks
     * their rows uploading and hands the batch to the transport. Whichever comes first, the
     * callback, the thrown exception or the timeout, settles the batch through handleUploadSuccess
     * or handleUploadFailure.
     */
    private void uploadNextBatch() {
        // This task is running now, so it can no longer be cancelled; clearing the field keeps a
        // later cancel from acting on a finished future.
        mPendingUploadTask = null;
        final UploadTransport transport = mUploadTransport;
        if (!GlobalConfiguration.sIsOpenPreviewReport || !mInitialized || !mUploadPolicy.hasRequest()
                || transport == null || mUploadInProgress) {
            return;
        }
        List<BatchBuilder.CachedFlow> flows;
        try {
            flows = queryUploadableFlows();
        } catch (Exception exception) {
            LogUtil.e(TAG, exception, "Unable to read preview report upload candidates");
            stopRequestedUpload("read_candidates_failed");
            return;
        }
        // No eligible flow was read, which can mean every candidate was skipped or still waits to
        // finish, so the request is either kept waiting or closed.
        if (flows.isEmpty()) {
            continueOrFinishRequest();
            return;
        }
        // Without a network the request stays open and the rows stay pending. The network callback
        // or a later resumeRequestedUpload starts the next attempt, and nothing polls in between.
        if (!isNetworkAvailable()) {
            LogUtil.w(TAG, "uploadPaused: reason=network_unavailable"
                    + ", candidateFlows="
                    + flows.size()
                    + "; waiting for network or foreground event, no polling");
            return;
        }
        final BatchBuilder.Selection selection;
        try {
            selection = BatchBuilder.select(flows);
        } catch (Exception exception) {
            LogUtil.e(TAG, exception, "Unable to build preview report upload batch");
            stopRequestedUpload("build_batch_failed");
            return;
        }
        // Flows that cannot be decoded or encoded, or that exceed the body limit, are recorded as
        // skipped and keep their rows cached.
        for (BatchBuilder.RejectedFlow rejectedFlow : selection.rejectedFlows) {
            skipUnusableFlow(rejectedFlow.flow, rejectedFlow.error);
        }
        final UploadBatch batch = selection.batch;
        // Every candidate was rejected, so no batch is sent and the request is checked for
        // completion.
        if (batch == null) {
            LogUtil.w(TAG, "uploadBatchSkipped: reason=no_usable_complete_flow"
                    + ", candidateFlows="
                    + flows.size()
                    + ", skippedFlows="
                    + selection.rejectedFlows.size());
            continueOrFinishRequest();
            return;
        }
        // Checked again because building a large batch takes time, and nothing has been marked
        // uploading yet at this point.
        if (!GlobalConfiguration.sIsOpenPreviewReport) {
            LogUtil.i(TAG, "uploadBatchSkipped: reason=report_disabled"
                    + ", batchId="
                    + batch.getLogId());
            return;
        }
        final List<CachedReport> reports = batch.getCachedReports();
        // If the batch's rows cannot all be switched to uploading, the request is stopped instead
        // of sending a batch whose state is unclear.
        if (!markReportsUploading(reports)) {
            LogUtil.w(TAG, "uploadBatchSkipped: reason=cache_state_update_failed, "
                    + describeBatch(reports));
            stopRequestedUpload("cache_state_update_failed");
            return;
        }

        mUploadInProgress = true;
        LogUtil.i(TAG, "uploadBatchStarted: " + describeBatch(reports)
                + ", jsonBytes=" + batch.mUncompressedBody.length
                + ", timeoutMs=" + DEFAULT_UPLOAD_TIMEOUT_MS);
        // Shared by the timeout task, both callback methods and the catch block below.
        // compareAndSet lets exactly one of them settle the batch.
        final AtomicBoolean callbackConsumed = new AtomicBoolean(false);
        // Runs on the worker after 30 seconds by default. It handles the failure directly, because
        // it is already on the worker thread.
        mUploadTimeoutTask = mWorker.schedule(new Runnable() {
            @Override
            public void run() {
                if (callbackConsumed.compareAndSet(false, true)) {
                    handleUploadFailure(reports, new IOException("Preview report upload timeout"));
                }
            }
        }, DEFAULT_UPLOAD_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        try {
            transport.upload(batch, new UploadCallback() {
                @Override
                public void onSuccess() {
                    if (callbackConsumed.compareAndSet(false, true)) {
                        // The transport may call back on any thread, so the handling is posted to
                        // the worker where all upload state lives.
                        mWorker.execute(new Runnable() {
                            @Override
                            public void run() {
                                handleUploadSuccess(reports);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    if (callbackConsumed.compareAndSet(false, true)) {
                        final Throwable finalError = error != null
                                ? error
                                : new IOException("Unknown preview report upload error");
                        mWorker.execute(new Runnable() {
                            @Override
                            public void run() {
                                handleUploadFailure(reports, finalError);
                            }
                        });
                    }
                }
            });
        } catch (Exception exception) {
            // A synchronous throw from upload is already on the worker, so the failure is handled
            // inline.
            if (callbackConsumed.compareAndSet(false, true)) {
                handleUploadFailure(reports, exception);
            }
        }
    }

    /**
     * Confirms a sent batch by deleting its rows. If the local transaction fails, the rows go back
     * to pending and the request stops, because the server already accepted them.
     * mUploadInProgress is cleared on both paths, and only success schedules the next batch of the
     * request.
     */
    private void handleUploadSuccess(List<CachedReport> reports) {
        cancelUploadTimeoutTask();
        try {
            confirmUploadedReports(reports);
            LogUtil.i(TAG, "uploadBatchSucceeded: "
                    + describeBatch(reports)
                    + ", deletedRecords="
                    + reports.size()
                    + ", remainingCachedRecords="
                    + queryPendingCount());
        } catch (Exception exception) {
            LogUtil.e(TAG, "uploadConfirmFailed: "
                    + describeBatch(reports)
                    + "; server confirmed but local transaction failed, retaining cache without retry");
            LogUtil.e(TAG, exception, "handleUploadSuccess failed");
            restoreFailedReportsToPending(reports, exception);
            stopRequestedUpload("confirm_cache_failed");
            return;
        } finally {
            mUploadInProgress = false;
        }
        scheduleUploadInternal();
    }

    /**
     * Deletes the uploading rows of the batch's flows, stores the success time used by the
     * cold-start interval, and drops the now empty flow rows, all in one transaction. Selecting by
     * flow key is enough because finished flows accept no new rows. The delete count must equal
     * the batch size, or the IOException rolls everything back.
     */
    private void confirmUploadedReports(List<CachedReport> reports) throws IOException {
        SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            int deleted = database.delete(
                    CacheDatabaseHelper.TABLE_NAME,
                    buildFlowSelection(reports, true),
                    buildFlowSelectionArgs(reports, STATUS_UPLOADING)
            );
            if (deleted != reports.size()) {
                throw new IOException("Uploaded batch cache state mismatch");
            }
            ContentValues values = new ContentValues();
            values.put(CacheDatabaseHelper.COLUMN_META_KEY, CacheDatabaseHelper.LAST_SUCCESS_KEY);
            values.put(CacheDatabaseHelper.COLUMN_META_VALUE, System.currentTimeMillis());
            // CONFLICT_REPLACE keeps a single success-time row and overwrites it on each
            // confirmation.
            if (database.insertWithOnConflict(
                    CacheDatabaseHelper.META_TABLE_NAME,
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE
            ) < 0L) {
                throw new IOException("Unable to save last preview report success time");
            }
            removeEmptyFinishedFlows(database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the batch's rows to pending with the error text and closes the request. The same
     * rows are only tried again after a new trigger opens another request.
     */
    private void handleUploadFailure(List<CachedReport> reports, Throwable error) {
        cancelUploadTimeoutTask();
        LogUtil.e(TAG, "uploadBatchFailed: "
                + describeBatch(reports)
                + ", errorType="
                + error.getClass().getSimpleName()
                + ", error="
                + limitErrorMessage(getErrorMessage(error))
                + "; cached records retained, automatic retry disabled");
        restoreFailedReportsToPending(reports, error);
        stopRequestedUpload("upload_failed");
    }

    /**
     * Cancels the batch timeout without interrupting it. Success and failure handlers call it
     * first, so the timeout cannot settle a batch twice.
     */
    private void cancelUploadTimeoutTask() {
        if (mUploadTimeoutTask != null) {
            mUploadTimeoutTask.cancel(false);
            mUploadTimeoutTask = null;
        }
    }

    /**
     * Reads up to MAX_QUERY_FLOWS eligible flows, oldest first by their smallest row id, leaving
     * out skipped keys. A flow whose rows fail to load is skipped rather than failing the whole
     * read. Any other error is wrapped in an IllegalStateException for uploadNextBatch to stop the
     * request on.
     */
    private List<BatchBuilder.CachedFlow> queryUploadableFlows() {
        List<BatchBuilder.CachedFlow> flows = new ArrayList<>();
        try {
            SQLiteDatabase database = mDatabaseHelper.getReadableDatabase();
            try (Cursor cursor = database.rawQuery(
                    eligibleFlowSql() + " ORDER BY MIN(c._id) ASC",
                    new String[]{String.valueOf(mUploadPolicy.getRequestedThroughId())}
            )) {
                // The size check comes before moveToNext so the cursor is not advanced past the
                // last flow that can be taken.
                while (flows.size() < MAX_QUERY_FLOWS && cursor.moveToNext()) {
                    String key = cursor.getString(0);
                    if (mSkippedFlowKeys.contains(key)) {
                        continue;
                    }
                    try {
                        flows.add(new BatchBuilder.CachedFlow(key, queryFlowReports(database, key)));
                    } catch (Exception exception) {
                        skipUnusableFlow(new BatchBuilder.CachedFlow(key, Collections.emptyList()), exception);
                    }
                }
            }
            return flows;
        } catch (Exception exception) {
            throw new IllegalStateException("queryUploadableFlows failed", exception);
        }
    }

    /**
     * Loads all rows of one flow in id order. The column indexes follow the order of
     * QUERY_COLUMNS.
     */
    private List<CachedReport> queryFlowReports(SQLiteDatabase database, String flowKey) {
        List<CachedReport> reports = new ArrayList<>();
        try (Cursor cursor = database.query(
                CacheDatabaseHelper.TABLE_NAME,
                CacheDatabaseHelper.QUERY_COLUMNS,
                CacheDatabaseHelper.COLUMN_FLOW_KEY + " = ?",
                new String[]{flowKey},
                null,
                null,
                CacheDatabaseHelper.COLUMN_ID + " ASC"
        )) {
            while (cursor.moveToNext()) {
                reports.add(new CachedReport(
                        cursor.getLong(0),
                        cursor.getString(1),
                        cursor.getInt(2),
                        cursor.getBlob(3),
                        cursor.getLong(4),
                        flowKey
                ));
            }
        }
        return reports;
    }

    /**
     * Selects the flows that are finished, whose oldest row id is at most the bound requested id,
     * and whose rows are all pending (MIN and MAX status both 0). For example, with the request
     * through id 120, a flow holding pending rows 118 to 125 qualifies and goes whole, while a
     * flow with one row still uploading does not.
     */
    private static String eligibleFlowSql() {
        return "SELECT c."
                + CacheDatabaseHelper.COLUMN_FLOW_KEY
                + " FROM "
                + CacheDatabaseHelper.TABLE_NAME
                + " c JOIN "
                + CacheDatabaseHelper.FLOW_TABLE_NAME
                + " f ON c."
                + CacheDatabaseHelper.COLUMN_FLOW_KEY
                + " = f."
                + CacheDatabaseHelper.COLUMN_FLOW_KEY
                + " WHERE f."
                + CacheDatabaseHelper.COLUMN_FLOW_FINISHED
                + " = 1"
                + " GROUP BY c."
                + CacheDatabaseHelper.COLUMN_FLOW_KEY
                + " HAVING MIN(c."
                + CacheDatabaseHelper.COLUMN_ID
                + ") <= ?"
                + " AND MIN(c."
                + CacheDatabaseHelper.COLUMN_STATUS
                + ") = "
                + STATUS_PENDING
                + " AND MAX(c."
                + CacheDatabaseHelper.COLUMN_STATUS
                + ") = "
                + STATUS_PENDING;
    }

    /**
     * Excludes a flow from the rest of the request and stores the error on its pending rows. The
     * rows are not deleted, so a later request tries the flow again.
     */
    private void skipUnusableFlow(BatchBuilder.CachedFlow flow, Throwable error) {
        mSkippedFlowKeys.add(flow.key);
        try {
            ContentValues values = new ContentValues();
            values.put(CacheDatabaseHelper.COLUMN_LAST_ERROR, limitErrorMessage(getErrorMessage(error)));
            int count = mDatabaseHelper.getWritableDatabase().update(
                    CacheDatabaseHelper.TABLE_NAME,
                    values,
                    CacheDatabaseHelper.COLUMN_FLOW_KEY + " = ? AND " + CacheDatabaseHelper.COLUMN_STATUS + " = ?",
                    new String[]{flow.key, String.valueOf(STATUS_PENDING)}
            );
            LogUtil.w(TAG, "uploadFlowSkipped: flow="
                    + flow.key
                    + ", recordCount="
                    + count
                    + ", error="
                    + limitErrorMessage(getErrorMessage(error))
                    + "; retained for a future trigger, no automatic retry");
        } catch (Exception exception) {
            LogUtil.e(TAG, exception, "skipUnusableFlow failed: " + flow.key);
        }
    }

    /**
     * Switches every pending row of the batch's flows to uploading in one transaction and succeeds
     * only if exactly the batch's row count changed. On a mismatch the rows just switched are set
     * back to pending before committing, and false is returned. An empty batch also returns false.
     */
    private boolean markReportsUploading(List<CachedReport> reports) {
        if (reports.isEmpty()) {
            return false;
        }
        SQLiteDatabase database = null;
        boolean marked = false;
        try {
            database = mDatabaseHelper.getWritableDatabase();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(CacheDatabaseHelper.COLUMN_STATUS, STATUS_UPLOADING);
            int updated = database.update(
                    CacheDatabaseHelper.TABLE_NAME,
                    values,
                    buildFlowSelection(reports, true),
                    buildFlowSelectionArgs(reports, STATUS_PENDING)
            );
            marked = updated == reports.size();
            if (!marked) {
                ContentValues rollbackValues = new ContentValues();
                rollbackValues.put(CacheDatabaseHelper.COLUMN_STATUS, STATUS_PENDING);
                database.update(
                        CacheDatabaseHelper.TABLE_NAME,
                        rollbackValues,
                        buildFlowSelection(reports, true),
                        buildFlowSelectionArgs(reports, STATUS_UPLOADING)
                );
            }
            database.setTransactionSuccessful();
        } catch (Exception exception) {
            LogUtil.e(TAG, exception, "markReportsUploading failed");
            return false;
        } finally {
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
        }
        return marked;
    }

    /**
     * Sets the batch's rows that are still uploading back to pending and records the error.
     * Failures are only logged, and recoverInterruptedUploads resets any rows left behind on the
     * next start.
     */
    private void restoreFailedReportsToPending(List<CachedReport> reports, Throwable error) {
        if (reports.isEmpty()) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(CacheDatabaseHelper.COLUMN_STATUS, STATUS_PENDING);
            values.put(CacheDatabaseHelper.COLUMN_LAST_ERROR, limitErrorMessage(getErrorMessage(error)));
            int updated = mDatabaseHelper.getWritableDatabase().update(
                    CacheDatabaseHelper.TABLE_NAME,
                    values,
                    buildFlowSelection(reports, true),
                    buildFlowSelectionArgs(reports, STATUS_UPLOADING)
            );
            LogUtil.i(TAG, "uploadCacheRetained: " + describeBatch(reports)
                    + ", restoredRecords=" + updated);
        } catch (Exception exception) {
            LogUtil.e(TAG, exception, "restoreFailedReportsToPending failed");
        }
    }

    /**
     * Closes the current request after a failure. Pending and timeout tasks are cancelled, skipped
     * keys are cleared and the in-flight flag is reset. The cached rows stay, and only a new
     * trigger can start another request.
     */
    private void stopRequestedUpload(String reason) {
        cancelPendingUploadTask();
        cancelUploadTimeoutTask();
        LogUtil.w(TAG, "uploadRequestStopped: reason=" + reason
                + ", requestedThroughId=" + mUploadPolicy.getRequestedThroughId()
                + "; cached records retained, automatic retry disabled");
        mUploadPolicy.finishRequest();
        mSkippedFlowKeys.clear();
        mUploadInProgress = false;
    }

    /**
     * Decides what an open request does next. If any non-skipped eligible flow remains, the next
     * batch is scheduled. If a non-skipped flow still has rows at or below the requested id, for
     * example one still recording, the request waits. Otherwise the request is finished.
     */
    private void continueOrFinishRequest() {
        if (!GlobalConfiguration.sIsOpenPreviewReport) {
            cancelPendingUploadTask();
            return;
        }
        if (!mUploadPolicy.hasRequest()) {
            return;
        }
        try {
            SQLiteDatabase database = mDatabaseHelper.getReadableDatabase();
            try (Cursor cursor = database.rawQuery(
                    eligibleFlowSql(),
                    new String[]{String.valueOf(mUploadPolicy.getRequestedThroughId())}
            )) {
                while (cursor.moveToNext()) {
                    if (!mSkippedFlowKeys.contains(cursor.getString(0))) {
                        scheduleUploadInternal();
                        return;
                    }
                }
            }
            // Counts any flow, finished or not, that still holds a row within the request. Such a
            // flow either waits for onFlowFinished or is in a state that a later event changes.
            try (Cursor cursor = database.rawQuery(
                    "SELECT DISTINCT " + CacheDatabaseHelper.COLUMN_FLOW_KEY
                            + " FROM " + CacheDatabaseHelper.TABLE_NAME
                            + " WHERE " + CacheDatabaseHelper.COLUMN_ID + " <= ?",
                    new String[]{String.valueOf(mUploadPolicy.getRequestedThroughId())}
            )) {
                while (cursor.moveToNext()) {
                    if (!mSkippedFlowKeys.contains(cursor.getString(0))) {
                        LogUtil.d(TAG, "uploadWaiting: reason=no_eligible_complete_flow"
                                + ", requestedThroughId="
                                + mUploadPolicy.getRequestedThroughId()
                                + "; waiting for flow completion");
                        return;
                    }
                }
            }
            LogUtil.i(TAG, "uploadRequestFinished: requestedThroughId="
                    + mUploadPolicy.getRequestedThroughId()
                    + ", skippedFlows="
                    + mSkippedFlowKeys.size()
                    + ", remainingCachedRecords="
                    + queryPendingCount());
            // Ends the request. The policy still remembers the highest triggered id, so the
            // threshold does not fire again for the same rows.
            mUploadPolicy.finishRequest();
            mSkippedFlowKeys.clear();
        } catch (Exception exception) {
            LogUtil.e(TAG, exception, "Unable to check remaining preview report flows");
            // A failed check stops the request instead of leaving it open with an unknown state.
            stopRequestedUpload("check_remaining_flows_failed");
        }
    }

    /**
     * Passes the row count and the highest row id to the policy and then tries to schedule.
     * Scheduling does nothing unless a request is open.
     */
    private void checkCacheThreshold() {
        if (!GlobalConfiguration.sIsOpenPreviewReport) {
            return;
        }
        try {
            SQLiteDatabase database = mDatabaseHelper.getReadableDatabase();
            try (Cursor cursor = database.rawQuery(
                    "SELECT COUNT(*), MAX(" + CacheDatabaseHelper.COLUMN_ID + ")"
                            + " FROM " + CacheDatabaseHelper.TABLE_NAME,
                    null
            )) {
                if (cursor.moveToFirst()) {
                    mUploadPolicy.onCacheChanged(cursor.getLong(0), cursor.getLong(1));
                }
            }
            scheduleUploadInternal();
        } catch (Exception exception) {
            LogUtil.e(TAG, exception, "Unable to check preview report cache threshold");
        }
    }

    /**
     * Highest row id in the cache table, used as the upper bound of a cold-start request. It is 0
     * when the cursor has no row.
     */
    private long queryLastCachedId(SQLiteDatabase database) {
        try (Cursor cursor = database.rawQuery(
                "SELECT MAX(" + CacheDatabaseHelper.COLUMN_ID + ")"
                        + " FROM " + CacheDatabaseHelper.TABLE_NAME,
                null
        )) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        }
    }

    /**
     * Time of the last confirmed upload from the metadata table, or 0 when none was ever stored.
     */
    private long queryLastUploadSuccessTime(SQLiteDatabase database) {
        try (Cursor cursor = database.query(
                CacheDatabaseHelper.META_TABLE_NAME,
                new String[]{CacheDatabaseHelper.COLUMN_META_VALUE},
                CacheDatabaseHelper.COLUMN_META_KEY + " = ?",
                new String[]{CacheDatabaseHelper.LAST_SUCCESS_KEY},
                null,
                null,
                null
        )) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        }
    }

    /**
     * The "cid:" prefix keeps session flows apart from the "record:" flows of records that have no
     * context id.
     */
    private static String flowKey(long contextId) {
        return "cid:" + contextId;
    }

    /**
     * False when the flow row is missing or already marked finished.
     */
    private boolean isFlowOpen(SQLiteDatabase database, String flowKey) {
        try (Cursor cursor = database.query(
                CacheDatabaseHelper.FLOW_TABLE_NAME,
                new String[]{CacheDatabaseHelper.COLUMN_FLOW_FINISHED},
                CacheDatabaseHelper.COLUMN_FLOW_KEY + " = ?",
                new String[]{flowKey},
                null,
                null,
                null
        )) {
            return cursor.moveToFirst() && cursor.getInt(0) == 0;
        }
    }

    /**
     * Removes finished flow rows that no longer hold any record. Unfinished flows are kept even
     * when empty, because records may still arrive for them.
     */
    private void removeEmptyFinishedFlows(SQLiteDatabase database) {
        database.execSQL(
                "DELETE FROM " + CacheDatabaseHelper.FLOW_TABLE_NAME
                        + " WHERE " + CacheDatabaseHelper.COLUMN_FLOW_FINISHED + " = 1"
                        + " AND NOT EXISTS (SELECT 1 FROM " + CacheDatabaseHelper.TABLE_NAME + " c WHERE c."
                        + CacheDatabaseHelper.COLUMN_FLOW_KEY + " = "
                        + CacheDatabaseHelper.FLOW_TABLE_NAME + "." + CacheDatabaseHelper.COLUMN_FLOW_KEY + ")"
        );
    }

    /**
     * Counts every cached row, including rows being uploaded. It returns 0 when the query fails,
     * so callers cannot tell an empty cache from an error.
     */
    private int queryPendingCount() {
        try {
            SQLiteDatabase database = mDatabaseHelper.getReadableDatabase();
            try (Cursor cursor = database.rawQuery(
                    "SELECT COUNT(*) FROM " + CacheDatabaseHelper.TABLE_NAME,
                    null
            )) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            }
        } catch (Exception exception) {
            LogUtil.e(TAG, exception, "queryPendingCount failed");
        }
        return 0;
    }

    /**
     * Checks only that the active network offers internet capability. Any failure counts as
     * offline, which pauses the batch without closing the request.
     */
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) mApplicationContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            Network activeNetwork = cm.getActiveNetwork();
            if (activeNetwork == null) {
                return false;
            }
            NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
            return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } catch (Exception exception) {
            LogUtil.e(TAG, exception, "isNetworkAvailable failed");
            return false;
        }
    }

    /**
     * Registers a default-network callback that resumes an open request when the network has
     * internet and is validated. resumeRequestedUpload only queues work, so frequent capability
     * changes just enqueue scheduling attempts.
     */
    private void registerNetworkCallback() {
        try {
            ConnectivityManager cm = (ConnectivityManager) mApplicationContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return;
            }
            cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onCapabilitiesChanged(
                        Network network,
                        NetworkCapabilities networkCapabilities
                ) {
                    if (networkCapabilities.hasCapability(
                            NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            && networkCapabilities.hasCapability(
                            NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        resumeRequestedUpload();
                    }
                }
            });
        } catch (Exception exception) {
            LogUtil.e(TAG, exception, "Unable to register preview report network callback");
        }
    }

    /**
     * Builds a WHERE clause with one placeholder per distinct flow key. For reports in flows
     * cid:1, cid:1 and cid:2 it yields "flow_key IN (?,?) AND status = ?".
     */
    private String buildFlowSelection(List<CachedReport> reports, boolean includeStatus) {
        StringBuilder builder = new StringBuilder(CacheDatabaseHelper.COLUMN_FLOW_KEY);
        builder.append(" IN (");
        int flows = selectedFlowKeys(reports).size();
        for (int i = 0; i < flows; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append('?');
        }
        builder.append(')');
        if (includeStatus) {
            builder.append(" AND ").append(CacheDatabaseHelper.COLUMN_STATUS).append(" = ?");
        }
        return builder.toString();
    }

    /**
     * Fills the placeholders in the order the set produces them, with the status last. For the
     * example above that is {"cid:1", "cid:2", status}, matching the placeholder count from
     * buildFlowSelection.
     */
    private String[] buildFlowSelectionArgs(List<CachedReport> reports, int status) {
        Set<String> keys = selectedFlowKeys(reports);
        String[] args = new String[keys.size() + 1];
        int index = 0;
        for (String key : keys) {
            args[index] = key;
            index++;
        }
        args[index] = String.valueOf(status);
        return args;
    }

    /**
     * A LinkedHashSet removes duplicate keys and keeps their first-seen order, so selection and
     * args agree.
     */
    private Set<String> selectedFlowKeys(List<CachedReport> reports) {
        Set<String> keys = new LinkedHashSet<>();
        for (CachedReport report : reports) {
            keys.add(report.mFlowKey);
        }
        return keys;
    }

    /**
     * Log label made from the first and last local id in batch order, for example "118-125", or
     * "empty".
     */
    private static String getBatchLogId(List<CachedReport> reports) {
        if (reports.isEmpty()) {
            return "empty";
        }
        return reports.get(0).getLocalId() + "-" + reports.get(reports.size() - 1).getLocalId();
    }

    private String describeBatch(List<CachedReport> reports) {
        return "batchId=" + getBatchLogId(reports)
                + ", recordCount=" + reports.size()
                + ", flowCount=" + selectedFlowKeys(reports).size();
    }

    /**
     * Prefers the exception message and falls back to the exception's simple class name, or to
     * "unknown" for null.
     */
    private String getErrorMessage(Throwable error) {
        if (error == null) {
            return "unknown";
        }
        String message = error.getMessage();
        return message == null || message.isEmpty() ? error.getClass().getSimpleName() : message;
    }

    /**
     * Truncates to the first 1000 characters; a 1500-character message keeps its first 1000, and
     * null passes through.
     */
    private String limitErrorMessage(String message) {
        return message != null && message.length() > MAX_LAST_ERROR_LENGTH
                ? message.substring(0, MAX_LAST_ERROR_LENGTH)
                : message;
    }

    /**
     * Compare-and-set loop that returns the larger of the current time in microseconds and the
     * last id plus one. Two calls in the same millisecond T get T*1000 and then T*1000+1, and if
     * the clock goes back the ids keep counting up from the last one.
     */
    private long nextContextId() {
        while (true) {
            long last = mLastContextId.get();
            long next = Math.max(System.currentTimeMillis() * 1000L, last + 1L);
            if (mLastContextId.compareAndSet(last, next)) {
                return next;
            }
        }
    }

    private void ensureInitialized() {
        if (!mInitialized) {
            throw new IllegalStateException("Call PreviewReportManager.initialize(context) first");
        }
    }

    /**
     * In-memory request state, lost when the process ends. The requested id bounds which rows the
     * current request uploads, and 0 means no request is open. The triggered id is the highest
     * bound ever requested and is never reset.
     */
    private static final class UploadPolicy {

        private long mRequestedThroughId;

        private long mLastTriggeredThroughId;

        /**
         * Cold-start interval: 43,200 seconds (12 hours), unless beta mode and the developer
         * option are both on and a positive number of seconds is configured.
         */
        static long getColdStartIntervalMs() {
            int configuredSeconds = GlobalConfiguration.sPreviewReportUploadIntervalSeconds;
            int seconds = GlobalConfiguration.sIsBetaMode
                    && GlobalConfiguration.sIsShowDeveloperOption
                    && configuredSeconds > 0
                    ? configuredSeconds
                    : 43_200;
            return seconds * 1000L;
        }

        /**
         * Cache threshold: 500 rows, unless beta mode and the developer option are both on and a
         * positive value is configured.
         */
        static int getCacheThreshold() {
            int configuredThreshold = GlobalConfiguration.sPreviewReportCacheThreshold;
            return GlobalConfiguration.sIsBetaMode
                    && GlobalConfiguration.sIsShowDeveloperOption
                    && configuredThreshold > 0
                    ? configuredThreshold
                    : 500;
        }

        /**
         * Opens or extends the request through lastCachedId when no upload ever succeeded or the
         * interval has passed. A lastCachedId of 0 or less means there are no rows and nothing is
         * requested.
         */
        void onColdStart(long now, long lastSuccessAt, long lastCachedId) {
            if (lastCachedId <= 0L) {
                LogUtil.i(TAG, "coldStartUploadSkipped: reason=no_cached_records");
                return;
            }
            boolean intervalReached =
                    lastSuccessAt == 0L || now - lastSuccessAt >= getColdStartIntervalMs();
            if (intervalReached) {
                requestThrough(lastCachedId);
                LogUtil.i(TAG, "uploadTriggered: reason=cold_start"
                        + ", requestedThroughId="
                        + mRequestedThroughId);
            } else {
                LogUtil.i(TAG, "coldStartUploadSkipped: reason=interval_not_reached");
            }
        }

        /**
         * Opens or extends a request once the row count reaches the threshold. An open request
         * always extends to the new highest id. With none open, the highest id must be above the
         * last triggered id. For example, threshold 500, 520 rows, highest id 900 and last
         * triggered 880 request through 900, while last triggered 900 skips.
         */
        void onCacheChanged(long cachedRecords, long lastCachedId) {
            int cacheThreshold = getCacheThreshold();
            LogUtil.d(TAG, "cacheCountChecked: cachedRecords="
                    + cachedRecords
                    + ", threshold="
                    + cacheThreshold
                    + ", uploadRequested="
                    + hasRequest());
            if (cachedRecords < cacheThreshold) {
                return;
            }
            if (!hasRequest() && lastCachedId <= mLastTriggeredThroughId) {
                LogUtil.d(TAG, "uploadTriggerSkipped: reason=no_new_cached_records"
                        + ", lastCachedId="
                        + lastCachedId);
                return;
            }
            long previousRequestedThroughId = mRequestedThroughId;
            requestThrough(lastCachedId);
            // Logs a new request when none was open before, and an extension when the bound moved
            // up.
            if (previousRequestedThroughId == 0L && hasRequest()) {
                LogUtil.i(TAG, "uploadTriggered: reason=cache_threshold"
                        + ", cachedRecords="
                        + cachedRecords
                        + ", threshold="
                        + cacheThreshold
                        + ", requestedThroughId="
                        + mRequestedThroughId);
            } else if (mRequestedThroughId > previousRequestedThroughId) {
                LogUtil.d(TAG, "uploadRequestExtended: reason=cache_threshold"
                        + ", cachedRecords="
                        + cachedRecords
                        + ", requestedThroughId="
                        + mRequestedThroughId);
            }
        }

        /**
         * Takes the maximum, so neither bound ever moves down when a smaller id is requested.
         */
        private void requestThrough(long requestedThroughId) {
            mRequestedThroughId = Math.max(mRequestedThroughId, requestedThroughId);
            mLastTriggeredThroughId = Math.max(mLastTriggeredThroughId, requestedThroughId);
        }

        long getRequestedThroughId() {
            return mRequestedThroughId;
        }

        boolean hasRequest() {
            return mRequestedThroughId > 0L;
        }

        /**
         * Clears only the open request. mLastTriggeredThroughId stays, so the same rows do not
         * trigger the threshold again.
         */
        void finishRequest() {
            mRequestedThroughId = 0L;
        }
    }

    /**
     * Immutable batch handed to the transport. The report list and the request body are copied on
     * construction, and getUncompressedBody returns a fresh copy on each call.
     */
    public static final class UploadBatch {
        private final List<CachedReport> mCachedReports;
        private final byte[] mUncompressedBody;
        private final int mRecordCount;

        UploadBatch(
                List<CachedReport> cachedReports,
                byte[] uncompressedBody,
                int recordCount
        ) {
            mCachedReports = Collections.unmodifiableList(new ArrayList<>(cachedReports));
            mUncompressedBody = uncompressedBody.clone();
            mRecordCount = recordCount;
        }

        public byte[] getUncompressedBody() {
            return mUncompressedBody.clone();
        }

        /**
         * Number of decoded records in the body, which BatchBuilder sets from the combined record
         * list.
         */
        public int getRecordCount() {
            return mRecordCount;
        }

        /**
         * Label made from the first and last local id of the batch, for logging.
         */
        String getLogId() {
            return PreviewReportManager.getBatchLogId(mCachedReports);
        }

        List<CachedReport> getCachedReports() {
            return mCachedReports;
        }
    }

    /**
     * One cached row. The payload is copied on the way in and out, and a null payload becomes an
     * empty array.
     */
    public static final class CachedReport {
        private final long mLocalId;
        private final String mReportId;
        private final int mPayloadVersion;
        private final byte[] mPayload;
        private final long mCreatedAt;
        private final String mFlowKey;

        CachedReport(
                long localId,
                String reportId,
                int payloadVersion,
                byte[] payload,
                long createdAt,
                String flowKey
        ) {
            mLocalId = localId;
            mReportId = reportId;
            mPayloadVersion = payloadVersion;
            mPayload = payload != null ? payload.clone() : new byte[0];
            mCreatedAt = createdAt;
            mFlowKey = flowKey;
        }

        public long getLocalId() {
            return mLocalId;
        }

        public String getReportId() {
            return mReportId;
        }

        public int getPayloadVersion() {
            return mPayloadVersion;
        }

        public byte[] getPayload() {
            return mPayload.clone();
        }

        /**
         * Decodes the stored payload bytes as UTF-8.
         */
        public String getPayloadAsUtf8() {
            return new String(mPayload, StandardCharsets.UTF_8);
        }

        public long getCreatedAt() {
            return mCreatedAt;
        }
    }

    /**
     * Packs whole flows into one request body of at most about 500 records and at most 10 MiB.
     * Every flow in a batch shares the same header.
     */
    private static final class BatchBuilder {
        private static final int TARGET_RECORD_COUNT = 500;
        private static final int MAX_BODY_BYTES = 10 * 1024 * 1024;

        static final class CachedFlow {
            final String key;
            final List<CachedReport> reports;

            CachedFlow(String key, List<CachedReport> reports) {
                this.key = key;
                this.reports = reports;
            }
        }

        static final class Selection {
            UploadBatch batch;
            final List<RejectedFlow> rejectedFlows = new ArrayList<>();
        }

        static final class RejectedFlow {
            final CachedFlow flow;
            final Throwable error;

            RejectedFlow(CachedFlow flow, Throwable error) {
                this.flow = flow;
                this.error = error;
            }
        }

        /**
         * Walks the flows in order. Each flow is decoded and encoded on its own first, and a
         * failing or oversized flow is rejected. Flows with another header, or flows that would
         * push the batch past 500 records, are left for a later batch. For example, with flows of
         * 300, 250 and 150 records the first and third are taken, 450 in all. A first flow larger
         * than 500 may go alone, and the walk stops at 500 records.
         */
        static Selection select(List<CachedFlow> flows) {
            Selection selection = new Selection();
            PreviewReportData.Header header = null;
            List<PreviewReportData.Record> records = new ArrayList<>();
            List<CachedReport> reports = new ArrayList<>();
            byte[] bestBody = null;
            for (CachedFlow flow : flows) {
                if (records.size() >= TARGET_RECORD_COUNT) {
                    break;
                }
                DecodedFlow decoded;
                try {
                    decoded = decode(flow);
                    byte[] flowBody = PreviewReportData.encodeRequestBody(decoded.header, decoded.records);
                    if (flowBody.length > MAX_BODY_BYTES) {
                        throw new IOException("Complete preview flow exceeds request body limit");
                    }
                } catch (Exception exception) {
                    selection.rejectedFlows.add(new RejectedFlow(flow, exception));
                    continue;
                }
                // A flow whose header differs from the batch header is left pending, not rejected,
                // so a later batch of the same request picks it up.
                if (header != null && !header.equals(decoded.header)) {
                    continue;
                }
                if (!records.isEmpty() && records.size() + decoded.records.size() > TARGET_RECORD_COUNT) {
                    continue;
                }
                List<PreviewReportData.Record> nextRecords = new ArrayList<>(records);
                nextRecords.addAll(decoded.records);
                // The combined body is encoded again and kept only if it still fits, so adding a
                // flow never exceeds the limit. bestBody always matches the records and reports
                // collected so far.
                byte[] body = PreviewReportData.encodeRequestBody(decoded.header, nextRecords);
                if (body.length <= MAX_BODY_BYTES) {
                    header = decoded.header;
                    reports.addAll(flow.reports);
                    records = nextRecords;
                    bestBody = body;
                }
            }
            // No batch is built when no flow fitted; uploadNextBatch then treats the selection as
            // having nothing to send.
            if (bestBody != null) {
                selection.batch = new UploadBatch(reports, bestBody, records.size());
            }
            return selection;
        }

        /**
         * Decodes every row of a flow and throws IOException if the flow is empty, holds a row of
         * another payload version, or mixes headers or context ids. It also throws when a context
         * id is present and the flow key is not "cid:<id>".
         */
        private static DecodedFlow decode(CachedFlow flow) throws IOException {
            if (flow.reports.isEmpty()) {
                throw new IOException("Cached preview flow has no records");
            }
            DecodedFlow decoded = new DecodedFlow();
            Long expectedContextId = null;
            for (CachedReport cachedReport : flow.reports) {
                if (cachedReport.getPayloadVersion() != DEFAULT_PAYLOAD_VERSION) {
                    throw new IOException(
                            "Unsupported cache payload version " + cachedReport.getPayloadVersion()
                    );
                }
                PreviewReportData.CacheEntry entry =
                        PreviewReportData.decodeCacheEntry(cachedReport.getPayload());
                if (decoded.header == null) {
                    decoded.header = entry.getHeader();
                    expectedContextId = entry.getRecord().getContextId();
                } else if (!decoded.header.equals(entry.getHeader())
                        || !Objects.equals(expectedContextId, entry.getRecord().getContextId())) {
                    throw new IOException("Inconsistent header or cid inside cached preview flow");
                }
                if (expectedContextId != null && !flow.key.equals(flowKey(expectedContextId))) {
                    throw new IOException("Cached flow key does not match record cid");
                }
                decoded.records.add(entry.getRecord());
            }
            return decoded;
        }

        private static final class DecodedFlow {
            PreviewReportData.Header header;
            final List<PreviewReportData.Record> records = new ArrayList<>();
        }
    }

    /**
     * Owns the SQLite schema: the cache rows, the flow table with a finished flag per key, and a
     * metadata table of integer values by key.
     */
    private static final class CacheDatabaseHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 2;
        private static final String DATABASE_NAME = "preview_report_cache.db";
        private static final String TABLE_NAME = "preview_report_cache";
        private static final String FLOW_TABLE_NAME = "preview_report_flows";
        private static final String META_TABLE_NAME = "preview_report_metadata";
        private static final String COLUMN_ID = "_id";
        private static final String COLUMN_REPORT_ID = "report_id";
        private static final String COLUMN_FLOW_KEY = "flow_key";
        private static final String COLUMN_PAYLOAD_VERSION = "payload_version";
        private static final String COLUMN_PAYLOAD = "payload";
        private static final String COLUMN_CREATED_AT = "created_at";
        private static final String COLUMN_STATUS = "status";
        private static final String COLUMN_FLOW_FINISHED = "finished";
        private static final String COLUMN_META_KEY = "meta_key";
        private static final String COLUMN_META_VALUE = "meta_value";
        private static final String COLUMN_RETRY_COUNT = "retry_count";
        private static final String COLUMN_NEXT_RETRY_AT = "next_retry_at";
        private static final String COLUMN_LAST_ERROR = "last_error";
        private static final String LAST_SUCCESS_KEY = "last_upload_success_at";

        private static final String[] QUERY_COLUMNS = new String[]{
                COLUMN_ID,
                COLUMN_REPORT_ID,
                COLUMN_PAYLOAD_VERSION,
                COLUMN_PAYLOAD,
                COLUMN_CREATED_AT
        };

        CacheDatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Creates the cache table with a unique report_id and a status that defaults to pending,
         * then the flow and metadata tables.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_REPORT_ID + " TEXT NOT NULL UNIQUE,"
                    + COLUMN_FLOW_KEY + " TEXT NOT NULL,"
                    + COLUMN_PAYLOAD_VERSION + " INTEGER NOT NULL,"
                    + COLUMN_PAYLOAD + " BLOB NOT NULL,"
                    + COLUMN_CREATED_AT + " INTEGER NOT NULL,"
                    + COLUMN_STATUS + " INTEGER NOT NULL DEFAULT " + STATUS_PENDING + ","
                    + COLUMN_RETRY_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                    + COLUMN_NEXT_RETRY_AT + " INTEGER NOT NULL DEFAULT 0,"
                    + COLUMN_LAST_ERROR + " TEXT"
                    + ")");
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_preview_report_status_retry ON "
                    + TABLE_NAME + " (" + COLUMN_STATUS + "," + COLUMN_NEXT_RETRY_AT + ","
                    + COLUMN_CREATED_AT + ")");
            createFlowTables(db);
        }

        /**
         * Upgrade from version 1 adds flow_key, creates the flow and metadata tables, and assigns
         * every existing row to a flow. The key comes from the decoded record's context id, or is
         * "record:<reportId>" when the context id is missing or the payload cannot be decoded.
         * Each flow is registered as finished, so existing rows become uploadable.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion < 2) {
                db.execSQL("ALTER TABLE " + TABLE_NAME
                        + " ADD COLUMN " + COLUMN_FLOW_KEY + " TEXT NOT NULL DEFAULT ''");
                createFlowTables(db);
                try (Cursor cursor = db.query(
                        TABLE_NAME,
                        new String[]{COLUMN_ID, COLUMN_REPORT_ID, COLUMN_PAYLOAD},
                        null,
                        null,
                        null,
                        null,
                        COLUMN_ID + " ASC"
                )) {
                    while (cursor.moveToNext()) {
                        String key = "record:" + cursor.getString(1);
                        try {
                            PreviewReportData.CacheEntry entry =
                                    PreviewReportData.decodeCacheEntry(cursor.getBlob(2));
                            if (entry.getRecord().getContextId() != null) {
                                key = flowKey(entry.getRecord().getContextId());
                            }
                        } catch (Exception ignored) {
                        }
                        ContentValues values = new ContentValues();
                        values.put(COLUMN_FLOW_KEY, key);
                        db.update(
                                TABLE_NAME,
                                values,
                                COLUMN_ID + " = ?",
                                new String[]{String.valueOf(cursor.getLong(0))}
                        );
                        // insertFlow ignores conflicts, so rows sharing a context id register
                        // their flow only once.
                        insertFlow(db, key, true);
                    }
                }
            }
        }

        /**
         * Uses IF NOT EXISTS throughout, so both onCreate and onUpgrade can call it. The flow_key
         * and _id index serves per-flow lookups and grouping.
         */
        private static void createFlowTables(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + FLOW_TABLE_NAME + " ("
                    + COLUMN_FLOW_KEY + " TEXT PRIMARY KEY NOT NULL,"
                    + COLUMN_FLOW_FINISHED + " INTEGER NOT NULL DEFAULT 0"
                    + ")");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + META_TABLE_NAME + " ("
                    + COLUMN_META_KEY + " TEXT PRIMARY KEY NOT NULL,"
                    + COLUMN_META_VALUE + " INTEGER NOT NULL"
                    + ")");
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_preview_report_flow ON "
                    + TABLE_NAME + " (" + COLUMN_FLOW_KEY + "," + COLUMN_ID + ")");
        }

        /**
         * Registers a flow with the given finished flag. CONFLICT_IGNORE keeps an existing row
         * unchanged, including its flag.
         */
        private static void insertFlow(SQLiteDatabase db, String flowKey, boolean finished) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_FLOW_KEY, flowKey);
            values.put(COLUMN_FLOW_FINISHED, finished ? 1 : 0);
            db.insertWithOnConflict(FLOW_TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    /**
     * Names the worker threads "PreviewReportWorker-N" and makes them non-daemon threads.
     */
    private static final class PreviewReportThreadFactory implements ThreadFactory {
        private final AtomicInteger mThreadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "PreviewReportWorker-" + mThreadNumber.getAndIncrement());
            thread.setDaemon(false);
            return thread;
        }
    }
}
