/*
 * Collects the trace events of one preview flow into report records and, when the flow ends,
 * either discards them or encodes them into a JSON request body. onPreviewTrace turns each event
 * requested after the flow start into a Record. Records stay local until onCallMqSignalResponse
 * reports a positive state; from then on every held and later record is also handed to the
 * manager's cache. completeFirstPicture, completeFailure and cancel each end the flow through
 * FlowContext.finishFlow, which notifies the manager once. Only a confirmed flow yields JSON, and
 * if the global preview-report switch is off, the next call clears everything and ends the flow.
 */
package com.ralnoto.v380pro.utils.previewReport;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.preview.PreviewTraceCallback;
import com.ralnoto.sdk.media.preview.PreviewTraceEvent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class PreviewReportSession implements PreviewTraceCallback {

    /**
     * Host used for the first-picture record when no MR host was seen or it is blank.
     */
    private static final String UNKNOWN_HOST = "unknown";

    private final PreviewReportManager mManager;
    private final PreviewReportData.Header mHeader;
    private final FlowContext mFlowContext;
    /**
     * Events requested before this time are ignored; it is also the fallback start time of the
     * first-picture record.
     */
    private final long mFlowStartTime;
    /**
     * Guarded by the session monitor; cleared on cancel, on disabling, and when the flow finishes
     * unconfirmed.
     */
    private final List<PreviewReportData.Record> mRecords = new ArrayList<>();

    /**
     * Set once by a positive MQ signal response; after that records are mirrored to the manager
     * cache and finishing builds JSON.
     */
    private boolean mCascadeConfirmed;
    private boolean mFirstPictureRecorded;
    private boolean mCollectionDisabled;
    /**
     * End time of the first successful preview_first_frame event; 0 means none yet. It becomes the
     * first-picture start time and forces a failure first-picture record.
     */
    private long mFirstFrameEndTime;
    /**
     * Endpoint of the latest tcp event other than mq_wakeup_publish, reused as the first-picture
     * record's host, port and IP.
     */
    private String mLastMrHost;
    private int mLastMrPort;
    private String mLastMrResolvedIp;
    /**
     * Encoded body kept so later completion calls on a finished flow return the same string.
     */
    private String mFinalJson;

    PreviewReportSession(PreviewReportManager manager, FlowContext flowContext, long flowStartTime) {
        mManager = manager;
        mHeader = flowContext.getHeader();
        mFlowContext = flowContext;
        mFlowStartTime = flowStartTime;
    }

    @Override
    public synchronized void onPreviewTrace(PreviewTraceEvent event) {
        // Checked before the null test, so turning reporting off ends the flow even on a null
        // event.
        if (stopIfDisabled()) {
            return;
        }
        if (event == null || mFlowContext.isFinished() || event.getRequestTime() < mFlowStartTime) {
            return;
        }
        PreviewReportData.Record record = createRecord(event);
        // Null means the builder rejected the event, which is then dropped without touching the
        // remembered endpoint.
        if (record == null) {
            return;
        }
        addRecord(record);
        rememberMrEndpoint(event);
        // The == 0 test keeps only the first successful first-frame end time; later first-frame
        // events still become records.
        if ("preview_first_frame".equals(event.getNode())
                && event.isSuccess()
                && mFirstFrameEndTime == 0) {
            mFirstFrameEndTime = event.getEndTime();
        }
    }

    @Override
    public synchronized void onCallMqSignalResponse(int state) {
        // Non-positive states are ignored, and confirmation happens at most once per session.
        if (stopIfDisabled() || mFlowContext.isFinished() || mCascadeConfirmed || state <= 0) {
            return;
        }
        mCascadeConfirmed = true;
        // Replays records gathered before confirmation; records added later reach the cache
        // through addRecord.
        for (PreviewReportData.Record record : mRecords) {
            mManager.cacheRecord(mHeader, record, null);
        }
    }

    /**
     * Adds a successful first-picture record timed up to now and ends the flow, returning JSON
     * only if the flow was confirmed, otherwise null.
     */
    public synchronized String completeFirstPicture() {
        if (stopIfDisabled()) {
            return null;
        }
        // A repeated call after finishing adds nothing and returns the stored JSON.
        if (mFlowContext.isFinished()) {
            return mFinalJson;
        }
        addFirstPictureRecord(System.currentTimeMillis(), true, 0);
        return finishAndBuildJson();
    }

    public synchronized String completeFailure(int status) {
        // Status -3 is handled as a cancel and always yields null.
        if (status == -3) {
            return cancel();
        }
        if (stopIfDisabled()) {
            return null;
        }
        if (mFlowContext.isFinished()) {
            return mFinalJson;
        }
        // A failing first-picture record is added for status -1000, after a first frame, or when
        // nothing was recorded; e.g. status -5 with two records and no first frame adds none and
        // finishes with just those two.
        if ((status == -1000
                || mFirstFrameEndTime > 0
                || mRecords.isEmpty())
                && !mFirstPictureRecorded) {
            addFirstPictureRecord(System.currentTimeMillis(), false, status);
        }
        return finishAndBuildJson();
    }

    /**
     * Drops all records and ends the flow as unconfirmed, so no JSON is ever produced after a
     * cancel.
     */
    public synchronized String cancel() {
        if (stopIfDisabled() || mFlowContext.isFinished()) {
            return null;
        }
        mRecords.clear();
        mFinalJson = null;
        mFlowContext.finishFlow(false);
        return null;
    }

    public long getContextId() {
        return mFlowContext.getContextId();
    }

    public synchronized int getRecordCount() {
        return mRecords.size();
    }

    public synchronized boolean isFinished() {
        return mFlowContext.isFinished();
    }

    /**
     * Copies the event into a Builder; IllegalArgumentException or IllegalStateException from it
     * drops the event. Resolved IP and result params are set only when present.
     */
    private PreviewReportData.Record createRecord(PreviewTraceEvent event) {
        try {
            PreviewReportData.Record.Builder builder = new PreviewReportData.Record.Builder(
                    event.getProtocol(),
                    event.getHost(),
                    event.getPort());
            builder.setPath(event.getPath());
            builder.setMethod(event.getMethod());
            builder.setRequestParams(event.getRequestParams());
            builder.setFlowContext(mFlowContext);
            builder.setTiming(event.getRequestTime(), event.getEndTime(), event.getCostMs());
            builder.setResult(event.isSuccess(), resolveRecordStatusCode(event));
            if (event.getResolvedIp() != null) {
                builder.setResolvedIp(event.getResolvedIp());
            }
            JsonElement result = parseResponseParams(event.getResponseBody());
            if (result != null) {
                builder.setResultParams(result);
            }
            return builder.build();
        } catch (IllegalArgumentException | IllegalStateException ignored) {
            return null;
        }
    }

    /**
     * HTTP and HTTPS events report their HTTP code when it is within 100..599; otherwise null for
     * status -3 and -1000 for anything else, e.g. code 0 with status -2 gives -1000.
     */
    private Integer resolveRecordStatusCode(PreviewTraceEvent event) {
        String protocol = event.getProtocol();
        if ("http".equalsIgnoreCase(protocol)
                || "https".equalsIgnoreCase(protocol)) {
            Integer httpCode = event.getHttpCode();
            if (httpCode != null && httpCode >= 100 && httpCode <= 599) {
                return httpCode;
            }
            return event.getStatusCode() == -3
                    ? null
                    : Integer.valueOf(-1000);
        }
        // These three nodes map status alone; every other node also tells toReportCode whether a
        // non-blank response body exists.
        if ("mq_wakeup_publish".equals(event.getNode())
                || "mr_tcp_connect".equals(event.getNode())
                || "mr_forward_open".equals(event.getNode())) {
            return PreviewTraceEvent.Status.toReportCode(event.getStatusCode());
        }
        return PreviewTraceEvent.Status.toReportCode(
                event.getStatusCode(),
                event.getResponseBody() != null && !event.getResponseBody().trim().isEmpty());
    }

    /**
     * Null or blank bodies give null; text that fails JSON parsing is kept as a string primitive
     * instead of being lost.
     */
    private JsonElement parseResponseParams(String responseBody) {
        if (responseBody == null || responseBody.trim().isEmpty()) {
            return null;
        }
        try {
            return JsonParser.parseString(responseBody);
        } catch (RuntimeException ignored) {
            return new JsonPrimitive(responseBody);
        }
    }

    private void rememberMrEndpoint(PreviewTraceEvent event) {
        // Exact, case-sensitive match on "tcp", unlike the HTTP check above.
        if (!"tcp".equals(event.getProtocol())) {
            return;
        }
        if ("mq_wakeup_publish".equals(event.getNode())) {
            return;
        }
        mLastMrHost = event.getHost();
        mLastMrPort = event.getPort();
        mLastMrResolvedIp = event.getResolvedIp();
    }

    /**
     * Runs at most once per session because of the flag.
     */
    private void addFirstPictureRecord(long endTime, boolean success, int status) {
        if (mFirstPictureRecorded) {
            return;
        }
        // E.g. flow start 1000, first frame end 1800, finishing at 2300 gives a cost of 500.
        long startTime = mFirstFrameEndTime > 0 ? mFirstFrameEndTime : mFlowStartTime;
        // Host and port are normalized, so a session without a tcp event reports "unknown" and
        // port 1.
        PreviewReportData.Record.Builder builder = new PreviewReportData.Record.Builder(
                "tcp",
                normalizeHost(mLastMrHost),
                normalizePort(mLastMrPort));
        builder.setMethod(PreviewTraceEvent.Node.methodFor("preview_first_picture"));
        builder.setFlowContext(mFlowContext);
        builder.setTiming(startTime, endTime, calculateCost(startTime, endTime));
        builder.setResult(success, PreviewTraceEvent.Status.toReportCode(status));
        if (mLastMrResolvedIp != null) {
            builder.setResolvedIp(mLastMrResolvedIp);
        }
        addRecord(builder.build());
        mFirstPictureRecorded = true;
    }

    /**
     * Once confirmed, each new record also goes to the manager cache immediately.
     */
    private void addRecord(PreviewReportData.Record record) {
        if (stopIfDisabled()) {
            return;
        }
        mRecords.add(record);
        if (mCascadeConfirmed) {
            mManager.cacheRecord(mHeader, record, null);
        }
    }

    private String finishAndBuildJson() {
        if (stopIfDisabled()) {
            return null;
        }
        // The flow is marked finished before the branch, so the manager learns the confirmation
        // state whether or not JSON is built.
        mFlowContext.finishFlow(mCascadeConfirmed);
        if (!mCascadeConfirmed) {
            mRecords.clear();
            return null;
        }
        mFinalJson = encodeRecords();
        return mFinalJson;
    }

    /**
     * Returns true once collection is disabled. If the switch is off and the flow is still
     * running, it disables the session, clears records and ends the flow as unconfirmed; it stays
     * disabled even if the switch comes back on.
     */
    private boolean stopIfDisabled() {
        if (GlobalConfiguration.sIsOpenPreviewReport || mCollectionDisabled || mFlowContext.isFinished()) {
            return mCollectionDisabled;
        }
        mCollectionDisabled = true;
        mRecords.clear();
        mFinalJson = null;
        mFlowContext.finishFlow(false);
        return true;
    }

    private String encodeRecords() {
        // Encodes a copy of the records and decodes the bytes as UTF-8.
        byte[] body = PreviewReportData.encodeRequestBody(
                mHeader,
                new ArrayList<>(mRecords));
        return new String(body, StandardCharsets.UTF_8);
    }

    /**
     * Clamps to 0..Integer.MAX_VALUE; an end before the start gives 0.
     */
    private int calculateCost(long startTime, long endTime) {
        long cost = endTime - startTime;
        if (cost < 0) {
            cost = 0;
        }
        return cost > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) cost;
    }

    private String normalizeHost(String host) {
        return host == null || host.trim().isEmpty() ? UNKNOWN_HOST : host.trim();
    }

    private int normalizePort(int port) {
        // Ports outside 1..65535, including the unset default 0, become 1.
        return port > 0 && port <= 0xFFFF ? port : 1;
    }

    /**
     * Identity and finished state of one flow, shared by the session and its records. The finished
     * flag is atomic, so the manager is notified at most once even from unsynchronized callers.
     */
    static final class FlowContext {

        public static final int TYPE_MQ_INTERNET_PREVIEW = 1;

        private final PreviewReportManager mManager;
        private final PreviewReportData.Header mHeader;
        private final long mContextId;
        private final long mDeviceId;
        private final int mType;
        private final AtomicInteger mAttempt = new AtomicInteger(0);
        private final AtomicBoolean mFinished = new AtomicBoolean(false);

        /**
         * Rejects a null header and non-positive ids or types; a negative device id is clamped to
         * 0, and a null manager means finishing notifies nobody.
         */
        FlowContext(PreviewReportManager manager, PreviewReportData.Header header, long contextId, long deviceId, int type) {
            if (header == null) {
                throw new IllegalArgumentException("header == null");
            }
            if (contextId <= 0) {
                throw new IllegalArgumentException("contextId must be greater than 0");
            }
            if (type <= 0) {
                throw new IllegalArgumentException("type must be greater than 0");
            }
            mManager = manager;
            mHeader = header;
            mContextId = contextId;
            mDeviceId = Math.max(0, deviceId);
            mType = type;
        }

        public PreviewReportData.Header getHeader() {
            return mHeader;
        }

        public long getContextId() {
            return mContextId;
        }

        public long getDeviceId() {
            return mDeviceId;
        }

        public int getType() {
            return mType;
        }

        public int getAttempt() {
            return mAttempt.get();
        }

        /**
         * Returns the new count, so the first call gives 1.
         */
        public int increaseAttempt() {
            return mAttempt.incrementAndGet();
        }

        public void finishFlow(boolean cascadeConfirmed) {
            // Only the first call wins the compare-and-set; cascadeConfirmed passed by later calls
            // is ignored.
            if (mFinished.compareAndSet(false, true) && mManager != null) {
                mManager.onFlowFinished(mContextId, cascadeConfirmed);
            }
        }

        public boolean isFinished() {
            return mFinished.get();
        }

        /**
         * Captures the attempt count at the time of the call together with the type.
         */
        PreviewReportData.Extra snapshotExtra() {
            return new PreviewReportData.Extra(mAttempt.get(), mType);
        }
    }
}
