/*
 * Builds the JSON payloads for preview transfer reports: a Header of device and app fields,
 * Records assembled through a validating Builder, a cache entry that pairs one header with one
 * record, and a request body that batches records under one header. encodeCacheEntry and
 * decodeCacheEntry turn one entry into UTF-8 JSON bytes and back. On decode, the parsed tree is
 * rewritten first: old status codes are mapped and the TCP "pa" value is moved to "m". Only then
 * are fields bound. Request params pass through PreviewTraceRequestParams.copyAndRedact when a
 * record is built and again on every adapter write and read. A Builder must have setTiming and
 * setResult called before build succeeds.
 */
package com.ralnoto.v380pro.utils.previewReport;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.ralnoto.sdk.media.preview.PreviewTraceEvent;
import com.ralnoto.sdk.media.preview.PreviewTraceRequestParams;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * 预览链路上报的数据模型：缓存实体、公共头部、传输记录和请求体。
 */
public final class PreviewReportData {
    /**
     * Default Gson leaves out null fields, so unset optional Record values such as sc, sb or cid
     * do not appear in cache or request JSON.
     */
    private static final Gson GSON = new Gson();
    /**
     * Keeps null values when maps or objects are turned into JSON trees, so a param put with a
     * null value becomes a JSON null entry instead of disappearing.
     */
    private static final Gson PARAMS_GSON = new GsonBuilder().serializeNulls().create();

    /**
     * Only static members and nested types are used; no instances are created.
     */
    private PreviewReportData() {
    }

    /**
     * 文件缓存中的单条条目：公共头部加一条记录。
     */
    static final class CacheEntry {
        /**
         * Serialized as "header" and "record"; normalizeCachedRecord looks up the "record" key by
         * this exact name.
         */
        @SerializedName("header")
        private final Header mHeader;
        @SerializedName("record")
        private final Record mRecord;

        /**
         * Both parts must be present when encoding. Gson fills these fields reflectively without
         * calling this constructor, so decodeCacheEntry repeats the null checks after binding.
         */
        CacheEntry(Header header, Record record) {
            if (header == null) {
                throw new IllegalArgumentException("header == null");
            }
            if (record == null) {
                throw new IllegalArgumentException("record == null");
            }
            mHeader = header;
            mRecord = record;
        }

        Header getHeader() {
            return mHeader;
        }

        Record getRecord() {
            return mRecord;
        }
    }

    /**
     * 上报公共头部：平台、系统版本、品牌、应用版本和用户 id。
     */
    public static final class Header {
        /**
         * Stored in place of any null, empty or whitespace-only header value, and returned when
         * the app version lookup fails.
         */
        private static final String UNKNOWN = "unknown";

        @SerializedName("pf")
        private final String mPlatform;
        @SerializedName("av")
        private final String mAndroidVersion;
        @SerializedName("bd")
        private final String mBrand;
        @SerializedName("v")
        private final String mAppVersion;
        @SerializedName("uid")
        private final long mUserId;

        /**
         * Every string is trimmed, and a blank value becomes "unknown". A negative user id is
         * clamped to 0, so userId -5 and brand "  " are stored as 0 and "unknown".
         */
        public Header(String platform, String androidVersion, String brand, String appVersion, long userId) {
            mPlatform = normalize(platform);
            mAndroidVersion = normalize(androidVersion);
            mBrand = normalize(brand);
            mAppVersion = normalize(appVersion);
            mUserId = Math.max(0L, userId);
        }

        /**
         * Platform is fixed to "android"; OS release and brand come from Build. The app version is
         * read through the application context, so any Context of the app gives the same header.
         */
        public static Header capture(Context context, long userId) {
            if (context == null) {
                throw new IllegalArgumentException("context == null");
            }
            Context applicationContext = context.getApplicationContext();
            return new Header(
                    "android",
                    Build.VERSION.RELEASE,
                    Build.BRAND,
                    readAppVersion(applicationContext),
                    userId
            );
        }

        public String getPlatform() {
            return mPlatform;
        }

        public String getAndroidVersion() {
            return mAndroidVersion;
        }

        public String getBrand() {
            return mBrand;
        }

        public String getAppVersion() {
            return mAppVersion;
        }

        public long getUserId() {
            return mUserId;
        }

        /**
         * Compares all five fields. It stays consistent with hashCode, which hashes the same five
         * values.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Header)) {
                return false;
            }
            Header header = (Header) obj;
            return mUserId == header.mUserId
                    && Objects.equals(mPlatform, header.mPlatform)
                    && Objects.equals(mAndroidVersion, header.mAndroidVersion)
                    && Objects.equals(mBrand, header.mBrand)
                    && Objects.equals(mAppVersion, header.mAppVersion);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mPlatform, mAndroidVersion, mBrand, mAppVersion, mUserId);
        }

        /**
         * Any exception from the package lookup yields "unknown", and a null or blank versionName
         * becomes "unknown" through normalize, so this never throws.
         */
        private static String readAppVersion(Context context) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return normalize(packageInfo.versionName);
            } catch (Exception ignored) {
                return UNKNOWN;
            }
        }

        /**
         * Example: " 13 " becomes "13"; null, "" and "   " all become "unknown".
         */
        private static String normalize(String value) {
            if (value == null) {
                return UNKNOWN;
            }
            String trimmed = value.trim();
            return trimmed.isEmpty() ? UNKNOWN : trimmed;
        }
    }

    /**
     * 单条预览传输记录。
     */
    public static final class Record {
        /**
         * These are the only protocol values the Builder accepts. Cache normalization compares
         * against them case-insensitively.
         */
        public static final String PROTOCOL_HTTP = "http";
        public static final String PROTOCOL_HTTPS = "https";
        public static final String PROTOCOL_TCP = "tcp";

        /**
         * The short keys are the wire names used in both the cache and the request body, so
         * renaming one changes both formats and breaks decoding of entries already cached.
         */
        @SerializedName("p")
        private final String mProtocol;
        @SerializedName("h")
        private final String mHost;
        @SerializedName("po")
        private final int mPort;
        @SerializedName("pa")
        private final String mPath;
        @SerializedName("m")
        private final String mMethod;
        /**
         * Serialized through RequestParamsAdapter, so the params are redacted again at every write
         * and read, not only when the record is built.
         */
        @JsonAdapter(RequestParamsAdapter.class)
        @SerializedName("pm")
        private final JsonObject mParams;
        /**
         * Boxed optional fields stay null unless the matching Builder setter runs, and they are
         * then left out of the JSON.
         */
        @SerializedName("did")
        private final Long mDeviceId;
        @SerializedName("rip")
        private final String mResolvedIp;
        @SerializedName("rt")
        private final long mRequestTime;
        @SerializedName("et")
        private final long mEndTime;
        @SerializedName("cm")
        private final int mCostMs;
        @SerializedName("s")
        private final boolean mSuccess;
        @SerializedName("sc")
        private final Integer mStatusCode;
        @SerializedName("sb")
        private final Long mSendBytes;
        @SerializedName("sm")
        private final Integer mSendCostMs;
        @SerializedName("rb")
        private final Long mReceiveBytes;
        @SerializedName("rm")
        private final Integer mReceiveCostMs;
        /**
         * Serialized through ResponseAdapter: a plain string result is written as an {"error":
         * ...} object.
         */
        @JsonAdapter(ResponseAdapter.class)
        @SerializedName("rp")
        private final JsonElement mResultParams;
        @SerializedName("ex")
        private final Extra mExtra;
        @SerializedName("cid")
        private final Long mContextId;
        /**
         * Set only by the copy constructor used for request bodies. Records from the Builder, and
         * so cache entries, carry no "seq".
         */
        @SerializedName("seq")
        private final Integer mSequence;

        /**
         * Path, method and resolved IP are trimmed, and blank values become null. Params are
         * copied and redacted once more because the builder may still hold a raw Map from
         * putParam. Result params are deep-copied or converted, so later changes to the builder's
         * objects do not reach the record.
         */
        private Record(Builder builder) {
            mProtocol = builder.mProtocol;
            mHost = builder.mHost;
            mPort = builder.mPort;
            mPath = emptyToNull(builder.mPath);
            mMethod = emptyToNull(builder.mMethod);
            mParams = copyRequestParams(builder.mParams);
            mDeviceId = builder.mDeviceId;
            mResolvedIp = emptyToNull(builder.mResolvedIp);
            mRequestTime = builder.mRequestTime;
            mEndTime = builder.mEndTime;
            mCostMs = builder.mCostMs;
            mSuccess = builder.mSuccess;
            mStatusCode = builder.mStatusCode;
            mSendBytes = builder.mSendBytes;
            mSendCostMs = builder.mSendCostMs;
            mReceiveBytes = builder.mReceiveBytes;
            mReceiveCostMs = builder.mReceiveCostMs;
            mResultParams = copyResultParams(builder.mResultParams);
            mExtra = builder.mExtra;
            mContextId = builder.mContextId;
            mSequence = null;
        }

        /**
         * Copies every field except the sequence and shares the source's params, result and extra
         * objects by reference instead of copying them. The source record is left unchanged.
         */
        private Record(Record source, int sequence) {
            mProtocol = source.mProtocol;
            mHost = source.mHost;
            mPort = source.mPort;
            mPath = source.mPath;
            mMethod = source.mMethod;
            mParams = source.mParams;
            mDeviceId = source.mDeviceId;
            mResolvedIp = source.mResolvedIp;
            mRequestTime = source.mRequestTime;
            mEndTime = source.mEndTime;
            mCostMs = source.mCostMs;
            mSuccess = source.mSuccess;
            mStatusCode = source.mStatusCode;
            mSendBytes = source.mSendBytes;
            mSendCostMs = source.mSendCostMs;
            mReceiveBytes = source.mReceiveBytes;
            mReceiveCostMs = source.mReceiveCostMs;
            mResultParams = source.mResultParams;
            mExtra = source.mExtra;
            mContextId = source.mContextId;
            mSequence = sequence;
        }

        public String getProtocol() {
            return mProtocol;
        }

        public String getHost() {
            return mHost;
        }

        public int getPort() {
            return mPort;
        }

        public long getRequestTime() {
            return mRequestTime;
        }

        public long getEndTime() {
            return mEndTime;
        }

        public int getCostMs() {
            return mCostMs;
        }

        public boolean isSuccess() {
            return mSuccess;
        }

        public Integer getStatusCode() {
            return mStatusCode;
        }

        public Extra getExtra() {
            return mExtra;
        }

        public Long getContextId() {
            return mContextId;
        }

        /**
         * A Map or other object is first converted with PARAMS_GSON, keeping nulls. A JsonElement
         * is used as is. Either tree goes to PreviewTraceRequestParams.copyAndRedact, and its
         * JsonObject result is what gets stored.
         */
        private static JsonObject copyRequestParams(Object params) {
            if (params == null) {
                return null;
            }
            // 非 JsonElement 入参先转成 JsonTree，再复制并脱敏。
            JsonElement paramsTree = params instanceof JsonElement
                    ? (JsonElement) params
                    : PARAMS_GSON.toJsonTree(params);
            return PreviewTraceRequestParams.copyAndRedact(paramsTree);
        }

        /**
         * Example: " /live " becomes "/live"; "   " and null both become null, so the key is
         * omitted from the JSON.
         */
        private static String emptyToNull(String value) {
            if (value == null) {
                return null;
            }
            String trimmed = value.trim();
            return trimmed.isEmpty() ? null : trimmed;
        }

        /**
         * A JsonElement is deep-copied; anything else becomes a tree with nulls kept. For example,
         * the String "timeout" becomes a JSON string primitive, which ResponseAdapter later writes
         * as {"error":"timeout"}.
         */
        private static JsonElement copyResultParams(Object value) {
            if (value == null) {
                return null;
            }
            if (value instanceof JsonElement) {
                return ((JsonElement) value).deepCopy();
            }
            return PARAMS_GSON.toJsonTree(value);
        }

        /**
         * Collects record fields. Protocol, host and port are fixed at construction and the rest
         * can be set in any order. Later setter calls overwrite earlier ones for the same field.
         */
        public static final class Builder {
            private final String mProtocol;
            private final String mHost;
            private final int mPort;
            private String mPath;
            private String mMethod;
            private Object mParams;
            private Long mDeviceId;
            private String mResolvedIp;
            private long mRequestTime;
            private long mEndTime;
            private int mCostMs;
            private boolean mSuccess;
            private Integer mStatusCode;
            private Long mSendBytes;
            private Integer mSendCostMs;
            private Long mReceiveBytes;
            private Integer mReceiveCostMs;
            private Object mResultParams;
            private Extra mExtra;
            private Long mContextId;
            /**
             * Flags are needed because 0 timings and a false success flag are valid values and
             * cannot show on their own whether the setter was called.
             */
            private boolean mTimingSet;
            private boolean mResultSet;

            /**
             * The protocol is checked first, so an unsupported protocol throws before the host is
             * examined. The host is trimmed and must not be blank. The port must be 1 to 65535, so
             * 0 and 70000 are rejected.
             */
            public Builder(String protocol, String host, int port) {
                mProtocol = normalizeProtocol(protocol);
                if (host == null || host.trim().isEmpty()) {
                    throw new IllegalArgumentException("host is empty");
                }
                if (port <= 0 || port > 65535) {
                    throw new IllegalArgumentException("port is out of range");
                }
                mHost = host.trim();
                mPort = port;
            }

            public Builder setPath(String path) {
                mPath = path;
                return this;
            }

            public Builder setMethod(String method) {
                mMethod = method;
                return this;
            }

            /**
             * Replaces any params set before, including entries from putParam, with a copied and
             * redacted JsonObject; a null map clears them.
             */
            public Builder setParams(Map<String, Object> params) {
                mParams = copyRequestParams(params);
                return this;
            }

            /**
             * Replaces any earlier params with whatever parseAndRedact returns for the JSON text.
             */
            public Builder setRequestParams(String requestParamsJson) {
                mParams = PreviewTraceRequestParams.parseAndRedact(requestParamsJson);
                return this;
            }

            /**
             * Once params are a JsonObject from setParams or setRequestParams, the value is added
             * to it as a tree. Otherwise entries build up in an insertion-ordered map. Either way,
             * build passes the params through copyRequestParams, so redaction happens there. The
             * key is checked for blankness but stored untrimmed.
             */
            public Builder putParam(String key, Object value) {
                if (key == null || key.trim().isEmpty()) {
                    throw new IllegalArgumentException("param key is empty");
                }
                if (mParams instanceof JsonObject) {
                    ((JsonObject) mParams).add(key, PARAMS_GSON.toJsonTree(value));
                } else {
                    if (mParams == null) {
                        mParams = new LinkedHashMap<String, Object>();
                    }
                    // 暂存为 Map，构建记录时再统一复制并脱敏。
                    ((Map<String, Object>) mParams).put(key, value);
                }
                return this;
            }

            /**
             * A negative device id is stored as 0. setFlowContext also sets the device id, so
             * whichever of the two is called last wins.
             */
            public Builder setDeviceId(long deviceId) {
                mDeviceId = Math.max(0L, deviceId);
                return this;
            }

            public Builder setResolvedIp(String resolvedIp) {
                mResolvedIp = resolvedIp;
                return this;
            }

            /**
             * Each value must be non-negative. The three are stored as given and are not compared
             * with each other. Calling this is required before build.
             */
            public Builder setTiming(long requestTime, long endTime, int costMs) {
                if (requestTime < 0L || endTime < 0L) {
                    throw new IllegalArgumentException("time must not be negative");
                }
                if (costMs < 0) {
                    throw new IllegalArgumentException("costMs must not be negative");
                }
                mRequestTime = requestTime;
                mEndTime = endTime;
                mCostMs = costMs;
                mTimingSet = true;
                return this;
            }

            /**
             * The status code may be null and is not range-checked here. Calling this is required
             * before build, even to record a failure.
             */
            public Builder setResult(boolean success, Integer statusCode) {
                mSuccess = success;
                mStatusCode = statusCode;
                mResultSet = true;
                return this;
            }

            /**
             * Bytes and cost are set together and must both be non-negative; without this call sb
             * and sm stay null and are omitted.
             */
            public Builder setSendStats(long sendBytes, int sendCostMs) {
                if (sendBytes < 0L || sendCostMs < 0) {
                    throw new IllegalArgumentException("send stats must not be negative");
                }
                mSendBytes = sendBytes;
                mSendCostMs = sendCostMs;
                return this;
            }

            /**
             * Same rules as the send stats; rb and rm are omitted unless this is called.
             */
            public Builder setReceiveStats(long receiveBytes, int receiveCostMs) {
                if (receiveBytes < 0L || receiveCostMs < 0) {
                    throw new IllegalArgumentException("receive stats must not be negative");
                }
                mReceiveBytes = receiveBytes;
                mReceiveCostMs = receiveCostMs;
                return this;
            }

            /**
             * Accepts any object and replaces what was there, including a map filled by
             * putResultParam. If a non-Map value is set, later putResultParam calls throw.
             */
            public Builder setResultParams(Object resultParams) {
                mResultParams = resultParams;
                return this;
            }

            /**
             * Starts an insertion-ordered map when no result is set and adds to it on later calls.
             * A result set earlier to a String or JsonElement makes this throw
             * IllegalStateException instead of being merged.
             */
            public Builder putResultParam(String key, Object value) {
                if (key == null || key.trim().isEmpty()) {
                    throw new IllegalArgumentException("result param key is empty");
                }
                Map<String, Object> resultParams;
                if (mResultParams == null) {
                    resultParams = new LinkedHashMap<>();
                    mResultParams = resultParams;
                } else if (mResultParams instanceof Map) {
                    resultParams = (Map<String, Object>) mResultParams;
                } else {
                    throw new IllegalStateException("result params are not an object map");
                }
                resultParams.put(key, value);
                return this;
            }

            /**
             * Overwrites device id, context id and extra together from the flow context, replacing
             * any device id set earlier.
             */
            public Builder setFlowContext(PreviewReportSession.FlowContext flowContext) {
                if (flowContext == null) {
                    throw new IllegalArgumentException("flowContext == null");
                }
                mDeviceId = flowContext.getDeviceId();
                mContextId = flowContext.getContextId();
                mExtra = flowContext.snapshotExtra();
                return this;
            }

            /**
             * Fails with IllegalStateException until both setTiming and setResult have been
             * called; path, method, params and stats stay optional.
             */
            public Record build() {
                if (!mTimingSet) {
                    throw new IllegalStateException("timing is not set");
                }
                if (!mResultSet) {
                    throw new IllegalStateException("result is not set");
                }
                return new Record(this);
            }

            /**
             * Example: " HTTPS " becomes "https". An unknown value such as "udp" is rejected, and
             * the message quotes the original untrimmed text.
             */
            private static String normalizeProtocol(String protocol) {
                if (protocol == null) {
                    throw new IllegalArgumentException("protocol == null");
                }
                String trimmed = protocol.trim().toLowerCase(Locale.US);
                if (PROTOCOL_HTTP.equals(trimmed)
                        || PROTOCOL_HTTPS.equals(trimmed)
                        || PROTOCOL_TCP.equals(trimmed)) {
                    return trimmed;
                }
                throw new IllegalArgumentException("unsupported protocol: " + protocol);
            }
        }
    }

    /**
     * 字符串型结果写成 {"error": ...} 对象，其他 JSON 原样写出；写出时保留 null。
     */
    public static final class ResponseAdapter extends TypeAdapter<JsonElement> {
        /**
         * Uses Gson's built-in JsonElement adapter, which writes any tree as it is.
         */
        private final TypeAdapter<JsonElement> mDelegate = new Gson().getAdapter(JsonElement.class);

        /**
         * Null writing is forced on so that nulls inside the tree are kept. The writer's earlier
         * setting is restored in the finally block, even if writing fails, so the rest of the
         * record still drops nulls. Example: "timeout" is written as {"error":"timeout"} and
         * {"code":3} is written unchanged.
         */
        @Override
        public void write(JsonWriter out, JsonElement value) throws IOException {
            boolean previousSerializeNullsState = out.getSerializeNulls();
            out.setSerializeNulls(true);
            try {
                if (value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("error", value.getAsString());
                    mDelegate.write(out, jsonObject);
                } else {
                    mDelegate.write(out, value);
                }
            } finally {
                out.setSerializeNulls(previousSerializeNullsState);
            }
        }

        /**
         * Reads the tree back unchanged, so a cached {"error":"x"} returns as an object. Written
         * again, it is not wrapped a second time, because only string primitives are wrapped.
         */
        @Override
        public JsonElement read(JsonReader in) throws IOException {
            return mDelegate.read(in);
        }
    }

    /**
     * 请求参数在读写时都经 PreviewTraceRequestParams 复制并脱敏。
     */
    public static final class RequestParamsAdapter extends TypeAdapter<JsonObject> {
        /**
         * Same built-in JsonElement adapter as in ResponseAdapter.
         */
        private final TypeAdapter<JsonElement> mDelegate = new Gson().getAdapter(JsonElement.class);

        /**
         * Redacts the params again at serialization time, with nulls kept inside the object and
         * the writer's null setting restored afterwards.
         */
        @Override
        public void write(JsonWriter out, JsonObject value) throws IOException {
            boolean previousSerializeNullsState = out.getSerializeNulls();
            out.setSerializeNulls(true);
            try {
                mDelegate.write(out, PreviewTraceRequestParams.copyAndRedact(value));
            } finally {
                out.setSerializeNulls(previousSerializeNullsState);
            }
        }

        /**
         * Params read from a cache entry also pass through copyAndRedact, so a decoded record
         * never holds the raw cached object.
         */
        @Override
        public JsonObject read(JsonReader in) throws IOException {
            return PreviewTraceRequestParams.copyAndRedact(mDelegate.read(in));
        }
    }

    /**
     * 业务补充说明，保存重试次数和链路类型。
     */
    public static final class Extra {
        /**
         * Serialized as "at" and "tp" inside the "ex" object.
         */
        @SerializedName("at")
        private final int mAttempt;
        @SerializedName("tp")
        private final int mType;

        /**
         * An attempt of 0 is allowed, but the type must be at least 1; both are fixed after
         * construction.
         */
        public Extra(int attempt, int type) {
            if (attempt < 0) {
                throw new IllegalArgumentException("attempt must not be negative");
            }
            if (type <= 0) {
                throw new IllegalArgumentException("type must be greater than 0");
            }
            mAttempt = attempt;
            mType = type;
        }

        public int getAttempt() {
            return mAttempt;
        }

        public int getType() {
            return mType;
        }
    }

    /**
     * 上报请求体：公共头部字段加上带序号的记录列表。
     */
    private static final class RequestBody {
        /**
         * The header's five fields are repeated at the top level next to "rc" instead of being
         * nested under a "header" key as in cache entries.
         */
        @SerializedName("pf")
        private final String mPlatform;
        @SerializedName("av")
        private final String mAndroidVersion;
        @SerializedName("bd")
        private final String mBrand;
        @SerializedName("v")
        private final String mAppVersion;
        @SerializedName("uid")
        private final long mUserId;
        @SerializedName("rc")
        private final List<Record> mRecords;

        /**
         * An empty or null list, or any null element, is rejected. Each record is copied with its
         * list index as its sequence, so three records get seq 0, 1 and 2; the caller's list and
         * records stay unchanged.
         */
        RequestBody(Header header, List<Record> records) {
            if (header == null) {
                throw new IllegalArgumentException("header == null");
            }
            if (records == null || records.isEmpty()) {
                throw new IllegalArgumentException("records is empty");
            }
            mPlatform = header.getPlatform();
            mAndroidVersion = header.getAndroidVersion();
            mBrand = header.getBrand();
            mAppVersion = header.getAppVersion();
            mUserId = header.getUserId();
            mRecords = new ArrayList<>(records.size());
            for (int i = 0; i < records.size(); i++) {
                Record record = records.get(i);
                if (record == null) {
                    throw new IllegalArgumentException("records contains null");
                }
                mRecords.add(new Record(record, i));
            }
        }
    }

    /**
     * Produces {"header":{...},"record":{...}} as UTF-8 bytes, with null optional fields left out.
     */
    static byte[] encodeCacheEntry(Header header, Record record) {
        CacheEntry cacheEntry = new CacheEntry(header, record);
        String json = GSON.toJson(cacheEntry);
        return json.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Null or zero-length input is rejected up front. Malformed JSON makes JsonParser throw a
     * JsonParseException subclass, so callers see one exception family for bad payloads.
     */
    static CacheEntry decodeCacheEntry(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            throw new JsonParseException("cache payload is empty");
        }
        JsonElement jsonElement = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
        // Fixes must be applied to the tree before binding, because binding sets the final record
        // fields directly from the JSON.
        normalizeCachedRecord(jsonElement);
        CacheEntry cacheEntry = GSON.fromJson(jsonElement, CacheEntry.class);
        if (cacheEntry == null || cacheEntry.getHeader() == null || cacheEntry.getRecord() == null) {
            throw new JsonParseException("cache payload is incomplete");
        }
        return cacheEntry;
    }

    /**
     * Runs for every cached record with an object "record". Status codes are mapped first, for any
     * protocol. For TCP, "pa" is then removed, and a non-blank string value replaces "m". Example:
     * {"p":"tcp","pa":"login"} becomes {"p":"tcp","m":"login"}. A blank or non-string "pa" is
     * dropped and "m" is left as it was.
     */
    private static void normalizeCachedRecord(JsonElement jsonElement) {
        if (!jsonElement.isJsonObject()) {
            return;
        }
        JsonElement recordElement = jsonElement.getAsJsonObject().get("record");
        if (recordElement == null || !recordElement.isJsonObject()) {
            return;
        }
        JsonObject recordJson = recordElement.getAsJsonObject();
        normalizeCachedStatusCode(recordJson);
        JsonElement protocolElement = recordJson.get("p");
        if (protocolElement == null || !protocolElement.isJsonPrimitive()
                || !Record.PROTOCOL_TCP.equalsIgnoreCase(protocolElement.getAsString())) {
            return;
        }
        // TCP 记录：移除缓存中的 pa，非空字符串时改存到 m。
        JsonElement methodElement = recordJson.remove("pa");
        if (methodElement == null || !methodElement.isJsonPrimitive()
                || !methodElement.getAsJsonPrimitive().isString()
                || methodElement.getAsString().trim().isEmpty()) {
            return;
        }
        recordJson.add("m", methodElement);
    }

    /**
     * Returns without change when the protocol or the status code is missing or null. Protocols
     * other than http, https and tcp keep their "sc" as stored.
     */
    private static void normalizeCachedStatusCode(JsonObject recordJson) {
        JsonElement protocolElement = recordJson.get("p");
        JsonElement statusCodeElement = recordJson.get("sc");
        if (protocolElement == null || !protocolElement.isJsonPrimitive() || statusCodeElement == null
                || statusCodeElement.isJsonNull()) {
            return;
        }
        String protocol = protocolElement.getAsString();
        // Read as a number, so a cached "sc" is expected to be numeric here.
        int legacyStatusCode = statusCodeElement.getAsInt();
        if (legacyStatusCode == -2) {
            // 缓存中的 -2 按 -1000 处理。
            legacyStatusCode = -1000;
        }
        // For HTTP(S), values 100 to 599 are kept. -1000, reached directly or from -2, is kept as
        // -1000. Anything else, such as 0 or 700, removes "sc".
        if (Record.PROTOCOL_HTTP.equalsIgnoreCase(protocol) || Record.PROTOCOL_HTTPS.equalsIgnoreCase(protocol)) {
            if (legacyStatusCode < 100 || legacyStatusCode > 599) {
                if (legacyStatusCode == -1000) {
                    recordJson.addProperty("sc", -1000);
                    return;
                }
                // HTTP 状态码范围外的值不保留。
                recordJson.remove("sc");
            } else {
                recordJson.addProperty("sc", legacyStatusCode);
            }
            return;
        }
        // For TCP, the new code comes from PreviewTraceEvent.Status.toReportCode, and a null
        // result removes "sc".
        if (Record.PROTOCOL_TCP.equalsIgnoreCase(protocol)) {
            JsonElement resultParamsElement = recordJson.get("rp");
            // Result params count as present unless they are missing, null or a blank string. For
            // example, "rp":"  " gives false and "rp":{"a":1} gives true.
            boolean hasResultParams = resultParamsElement != null && !resultParamsElement.isJsonNull()
                    && !(resultParamsElement.isJsonPrimitive()
                    && resultParamsElement.getAsJsonPrimitive().isString()
                    && resultParamsElement.getAsString().trim().isEmpty());
            Integer normalizedStatusCode = PreviewTraceEvent.Status.toReportCode(legacyStatusCode, hasResultParams);
            if (normalizedStatusCode != null) {
                recordJson.addProperty("sc", normalizedStatusCode.intValue());
            } else {
                recordJson.remove("sc");
            }
        }
    }

    /**
     * The records get sequence numbers here. The JSON holds the flattened header fields plus an
     * "rc" array, encoded as UTF-8.
     */
    static byte[] encodeRequestBody(Header header, List<Record> records) {
        RequestBody requestBody = new RequestBody(header, records);
        String json = GSON.toJson(requestBody);
        return json.getBytes(StandardCharsets.UTF_8);
    }
}
