/*
 * Sends one batch of preview-report JSON as a gzip-compressed, HMAC-signed POST and turns the
 * server reply into one success or failure callback. upload checks the batch and the global report
 * switch, compresses and signs the uncompressed bytes, then enqueues an OkHttp call whose callback
 * checks the HTTP status, business code and record counts through validateResponse. The report
 * URL, app name, secret and a client with retries off and a switch-checking interceptor are fixed
 * at construction and shared by every upload. Each upload makes its own timestamp, nonce and
 * once-only flag, so its asynchronous outcome reaches the callback at most once.
 */
package com.ralnoto.v380pro.utils.previewReport;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;

/**
 * 预览失败日志上传协议：
 *
 * <p>请求：POST {baseUrl}/api/v1/report
 * <p>鉴权：{@code X-App-Name}、{@code X-Timestamp}（毫秒时间戳）、{@code X-Nonce}（UUID 无横杠）、
 *   {@code X-Signature}（HMAC-SHA256 小写 hex）。签名基串 6 行：METHOD\nPATH\nAPP_NAME\nTIMESTAMP\nNONCE\nsha256(body)。
 *   PATH 为请求自身路径，本接口固定 "{@value #REPORT_PATH}"。
 * <p>请求体：压缩前后均最多 10 MiB。
 *   Content-Type: application/json; charset=utf-8；Content-Encoding: gzip；
 *   签名使用【未压缩】body 的 SHA-256。
 * <p>响应：HTTP 200 且业务码 {@value #SUCCESS_CODE} 表示成功。
 */
public final class PreviewReportHttpTransport implements PreviewReportManager.UploadTransport {
    private static final String TAG = "PreviewReportHttpTransport";

    /**
     * 固定上报路径。
     */
    public static final String REPORT_PATH = "/api/v1/report";

    /**
     * Must match the verb used by Request.Builder.post below, because the server rebuilds the
     * signed string from the request it receives.
     */
    private static final String HTTP_METHOD = "POST";
    private static final int HTTP_SUCCESS_CODE = 200;
    /**
     * Business code from the JSON "code" field, checked only after the HTTP status is 200.
     */
    private static final int SUCCESS_CODE = 3000;
    /**
     * 10 MiB, that is 10,485,760 bytes, applied separately to the uncompressed body and to its
     * gzip output.
     */
    private static final int MAX_BODY_BYTES = 10 * 1024 * 1024;
    /**
     * Caps exception and server messages written to the log; longer text is cut and marked as
     * truncated by safeMessage.
     */
    private static final int MAX_LOG_MESSAGE_LENGTH = 256;
    /**
     * Chunk size in bytes for printing the request JSON, which keeps each log call bounded however
     * large the batch is.
     */
    private static final int MAX_JSON_LOG_BYTES = 3000;
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    /**
     * Built from the caller's client with retries turned off and the switch interceptor added, so
     * these hold whatever that client had set.
     */
    private final OkHttpClient mHttpClient;
    private final String mReportUrl;
    private final String mAppName;
    private final String mAppSecret;

    /**
     * Public entry point using the default client with fixed timeouts and no redirects; invalid
     * arguments throw IllegalArgumentException at once, not through a callback.
     */
    public PreviewReportHttpTransport(String baseUrl, String appName, String appSecret) {
        this(baseUrl, appName, appSecret, createDefaultHttpClient());
    }

    /**
     * Package-private so a prepared client can be injected; the URL and both credentials are
     * validated and trimmed before the client is checked.
     */
    PreviewReportHttpTransport(String baseUrl, String appName, String appSecret, OkHttpClient client) {
        mReportUrl = buildReportUrl(baseUrl);
        mAppName = requireNotEmpty(appName, "appName");
        mAppSecret = requireNotEmpty(appSecret, "appSecret");
        if (client == null) {
            throw new IllegalArgumentException("httpClient == null");
        }
        OkHttpClient.Builder builder = client.newBuilder();
        // Forced off even if the injected client enables it, because the one-shot body below
        // cannot be written a second time.
        builder.retryOnConnectionFailure(false);
        // Index 0 makes the switch check run first among application interceptors, when the call
        // executes rather than when it is queued.
        builder.interceptors().add(0, new PreviewReportEnabledInterceptor());
        mHttpClient = builder.build();
    }

    @Override
    public void upload(PreviewReportManager.UploadBatch batch, final PreviewReportManager.UploadCallback callback) {
        // A null batch is reported through the callback, and notifyFailure tolerates a callback
        // that is also null.
        if (batch == null) {
            notifyFailure(callback, new IllegalArgumentException("batch == null"));
            return;
        }
        // A missing callback throws instead, since no failure could be delivered and the
        // asynchronous result would be lost.
        if (callback == null) {
            throw new IllegalArgumentException("callback == null");
        }
        // Checked here so a disabled switch fails without compressing or signing; the interceptor
        // checks again in case the switch turns off while the call waits in the queue.
        if (!GlobalConfiguration.sIsOpenPreviewReport) {
            notifyFailure(callback, new java.io.IOException("Preview report is disabled"));
            return;
        }

        // 未压缩 JSON body：签名中的 SHA-256 以这份字节计算，压缩与日志也复用同一份。
        final byte[] bodyBytes = batch.getUncompressedBody();
        // An empty body and a body of 10,485,761 bytes or more are both rejected before any work;
        // exactly 10,485,760 bytes passes.
        int uncompressedLength = bodyBytes.length;
        if (uncompressedLength == 0 || uncompressedLength > MAX_BODY_BYTES) {
            notifyFailure(callback, new java.io.IOException("Uncompressed preview report body is outside protocol limit"));
            return;
        }

        // Timestamp and nonce are made once and reused both in the signed string and in the
        // headers, so the two always agree.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // A random UUID with its four hyphens removed gives 32 hex characters.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        final byte[] compressedBody;
        final String signature;
        try {
            // Compression happens before signing so an oversized gzip result fails without
            // computing the HMAC.
            compressedBody = gzip(bodyBytes);
            if (compressedBody.length > MAX_BODY_BYTES) {
                notifyFailure(callback, new java.io.IOException("Compressed preview report body exceeds protocol limit"));
                return;
            }
            // The signature covers the uncompressed bytes, not the gzip bytes actually sent, so
            // the server must decompress before checking the hash.
            signature = Signer.sign(mAppSecret, HTTP_METHOD, REPORT_PATH, mAppName, timestamp, nonce, bodyBytes);
        } catch (IOException | GeneralSecurityException e) {
            notifyFailure(callback, e);
            return;
        }

        // Sends the prepared gzip bytes with a known length, so the request is not chunked; the
        // JSON media type is kept while the encoding is given by the Content-Encoding header.
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return JSON_MEDIA_TYPE;
            }

            @Override
            public long contentLength() {
                return compressedBody.length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(compressedBody);
            }

            // Marks the body as writable once, so OkHttp will not replay it on its own after a
            // failure.
            @Override
            public boolean isOneShot() {
                return true;
            }
        };
        Request request = new Request.Builder()
            .url(mReportUrl)
            .post(body)
            .header("Content-Type", "application/json; charset=utf-8")
            .header("Content-Encoding", "gzip")
            .header("X-App-Name", mAppName)
            .header("X-Timestamp", timestamp)
            .header("X-Nonce", nonce)
            .header("X-Signature", signature)
            .build();
        // Guards the two OkHttp callbacks so whichever outcome arrives first is the only one
        // passed on.
        final AtomicBoolean callbackConsumed = new AtomicBoolean(false);
        // Captured now so validation can compare the server counts with this batch without keeping
        // the batch itself.
        final int expectedRecords = batch.getRecordCount();
        final String batchId = batch.getLogId();
        // Logged before enqueueing, so the JSON is printed even when the call later fails or the
        // switch interceptor rejects it.
        logRequestJson(bodyBytes);
        final long startedAt = SystemClock.elapsedRealtime();
        LogUtil.i(TAG, "uploadHttpEnqueued: batchId=" + batchId
            + ", url=" + mReportUrl
            + ", recordCount=" + expectedRecords
            + ", jsonBytes=" + bodyBytes.length
            + ", gzipBytes=" + compressedBody.length);

        // Runs asynchronously; the interceptor's IOException and network errors arrive in
        // onFailure, while every HTTP reply, including non-200, arrives in onResponse.
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "uploadHttpFailed: batchId=" + batchId
                    + ", elapsedMs=" + (SystemClock.elapsedRealtime() - startedAt)
                    + ", errorType=" + e.getClass().getSimpleName()
                    + ", error=" + safeMessage(e.getMessage()));
                completeFailure(callback, callbackConsumed, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // 响应先关闭，再记录拒绝原因并回调失败
                try (Response closingResponse = response) {
                    LogUtil.i(TAG, "uploadHttpResponse: batchId=" + batchId
                        + ", httpCode=" + response.code()
                        + ", elapsedMs=" + (SystemClock.elapsedRealtime() - startedAt));
                    // Throws on any rejection, so completeSuccess is reached only for a fully
                    // accepted batch; every exception, including body read errors, becomes a
                    // failure.
                    validateResponse(response, expectedRecords, batchId);
                    completeSuccess(callback, callbackConsumed);
                } catch (Exception e) {
                    LogUtil.w(TAG, "uploadResponseRejected: batchId=" + batchId
                        + ", elapsedMs=" + (SystemClock.elapsedRealtime() - startedAt)
                        + ", errorType=" + e.getClass().getSimpleName()
                        + ", error=" + safeMessage(e.getMessage()));
                    completeFailure(callback, callbackConsumed, e);
                }
            }
        });
    }

    /**
     * 校验响应：HTTP 200、业务码 {@value #SUCCESS_CODE} 且整批记录被原子接收才视为成功。
     * HTTP 状态或业务码错误时抛出带 HTTP 状态码和服务端业务码的 {@link UploadException}，
     * 其余不符合情况抛出 {@link IOException}。
     */
    private static void validateResponse(Response response, int expectedRecords, String batchId) throws IOException {
        // The body is read entirely as text before parsing, since OkHttp lets a response body be
        // consumed only once.
        int httpCode = response.code();
        ResponseBody responseBody = response.body();
        String responseText = responseBody != null ? responseBody.string() : "";
        UploadResponse uploadResponse;
        try {
            // Gson returns null for an empty body, which the null check below reports on a 200
            // reply.
            uploadResponse = GSON.fromJson(responseText, UploadResponse.class);
        } catch (JsonParseException e) {
            LogUtil.w(TAG, "uploadResponseInvalidJson: batchId=" + batchId
                + ", httpCode=" + httpCode
                + ", responseChars=" + responseText.length());
            // Unparsable JSON fails only a 200 reply here; on other statuses parsing is dropped so
            // the status check below still throws UploadException with the HTTP code.
            if (httpCode == HTTP_SUCCESS_CODE) {
                throw new IOException("Unable to parse preview report response", e);
            }
            uploadResponse = null;
        }

        if (uploadResponse != null) {
            logResponseResult(batchId, expectedRecords, uploadResponse);
        }
        if (httpCode != HTTP_SUCCESS_CODE) {
            // Business code 0 is passed here because no server business code is trusted when the
            // status is wrong.
            throw new UploadException("Preview report HTTP status is " + httpCode, httpCode, 0);
        }
        if (uploadResponse == null) {
            throw new IOException("Preview report response is empty");
        }
        if (uploadResponse.mCode != SUCCESS_CODE) {
            throw new UploadException("Preview report business error "
                + uploadResponse.mCode
                + ": " + safeMessage(uploadResponse.mMessage), httpCode, uploadResponse.mCode);
        }
        if (uploadResponse.mData == null) {
            throw new IOException("Preview report response data is empty");
        }
        UploadResponseData data = uploadResponse.mData;
        // Summed as long so large counts cannot wrap, for example Integer.MAX_VALUE accepted plus
        // 1 duplicated would turn negative in int arithmetic.
        long processedCount = (long) data.mAccepted + (long) data.mDuplicated;
        // Passes only when every record is accounted for: expected 5 with total 5, accepted 3,
        // duplicated 2 and failed 0 passes, while failed 1 or a missing total fails the whole
        // batch.
        if (data.mTotal == null
            || data.mTotal != expectedRecords
            || data.mAccepted < 0
            || data.mDuplicated < 0
            || data.mFailed == null
            || data.mFailed != 0
            || processedCount != expectedRecords) {
            throw new IOException("Preview report batch was not accepted atomically: expected=" + expectedRecords
                + ", total=" + data.mTotal
                + ", accepted=" + data.mAccepted
                + ", failed=" + data.mFailed
                + ", duplicated=" + data.mDuplicated);
        }
    }

    /**
     * 原样输出本次实际 HTTP 请求 JSON body，超过 3000 字节时按 UTF-8 字符边界分段输出。
     * 仅在普通日志或本地日志保存开启时输出。
     */
    private static void logRequestJson(byte[] bodyBytes) {
        // Returns early unless console output or local log saving is on, so the batch is not
        // decoded into strings for nothing.
        if (!GlobalConfiguration.sIsOutputLog && !GlobalConfiguration.sIsSaveLog) {
            return;
        }
        int start = 0;
        while (start < bodyBytes.length) {
            int end = Math.min(start + MAX_JSON_LOG_BYTES, bodyBytes.length);
            // A UTF-8 continuation byte matches 10xxxxxx; stepping end back onto a lead byte keeps
            // each chunk from splitting a multi-byte character, so a three-byte character at bytes
            // 2999 to 3001 moves end to 2999.
            while (end < bodyBytes.length && (bodyBytes[end] & 0xC0) == 0x80) {
                end--;
            }
            LogUtil.i(TAG, new String(bodyBytes, start, end - start, StandardCharsets.UTF_8));
            start = end;
        }
    }

    /**
     * Logs the server's counts even for replies that later fail validation, which shows why a
     * batch was rejected.
     */
    private static void logResponseResult(String batchId, int expectedRecords, UploadResponse response) {
        String summary = "uploadResponseResult: batchId=" + batchId
            + ", code=" + response.mCode
            + ", msg=" + safeMessage(response.mMessage)
            + ", expectedRecords=" + expectedRecords;
        UploadResponseData data = response.mData;
        if (data == null) {
            LogUtil.i(TAG, summary + ", data=null");
            return;
        }
        LogUtil.i(TAG, summary
            + ", total=" + data.mTotal
            + ", accepted=" + data.mAccepted
            + ", duplicated=" + data.mDuplicated
            + ", failed=" + data.mFailed);
    }

    private static byte[] gzip(byte[] source) throws IOException {
        java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream();
        // Closing the stream writes the gzip trailer, so the output is read only after the try
        // block ends.
        try (GZIPOutputStream gzipOutputStream = new GZIPOutputStream(output)) {
            gzipOutputStream.write(source);
        }
        return output.toByteArray();
    }

    /**
     * compareAndSet lets only the first completing thread reach the callback; later completions
     * are dropped.
     */
    private static void completeSuccess(PreviewReportManager.UploadCallback callback, AtomicBoolean callbackConsumed) {
        if (callbackConsumed.compareAndSet(false, true)) {
            callback.onSuccess();
        }
    }

    private static void completeFailure(PreviewReportManager.UploadCallback callback, AtomicBoolean callbackConsumed,
                                        Throwable throwable) {
        if (callbackConsumed.compareAndSet(false, true)) {
            callback.onFailure(throwable);
        }
    }

    /**
     * Used only before the call is enqueued, where no second completion is possible, so no
     * once-only flag is needed.
     */
    private static void notifyFailure(PreviewReportManager.UploadCallback callback, Throwable throwable) {
        if (callback != null) {
            callback.onFailure(throwable);
        }
    }

    /**
     * callTimeout of 25 seconds bounds the whole call, including connect, write and read, above
     * the separate 10, 20 and 20 second limits.
     */
    private static OkHttpClient createDefaultHttpClient() {
        return new OkHttpClient.Builder()
            .callTimeout(25, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .followRedirects(false)
            .followSslRedirects(false)
            .retryOnConnectionFailure(false)
            .build();
    }

    /**
     * @param baseUrl 服务端基础 Origin，只允许 http(s)，例如 {@code http://report.example:8080}
     * @return 固定上报 URL：{baseUrl}{@value #REPORT_PATH}
     */
    private static String buildReportUrl(String baseUrl) {
        String normalized = requireNotEmpty(baseUrl, "serverBaseUrl");
        while (normalized.endsWith("/")) {
            normalized = normalized.substring(0, normalized.length() - 1);
        }
        final URI uri;
        try {
            uri = URI.create(normalized);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("serverBaseUrl is invalid", e);
        }
        String scheme = uri.getScheme();
        if ((!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme))
            || uri.getHost() == null) {
            throw new IllegalArgumentException("serverBaseUrl must be an http(s) origin");
        }
        String path = uri.getRawPath();
        if (path != null
            && !path.isEmpty()
            && !"/".equals(path)
            && !REPORT_PATH.equals(path)) {
            throw new IllegalArgumentException("serverBaseUrl path must be " + REPORT_PATH);
        }
        if (uri.getQuery() != null || uri.getFragment() != null || uri.getUserInfo() != null) {
            throw new IllegalArgumentException("serverBaseUrl must not contain query, fragment or user info");
        }
        return REPORT_PATH.equals(path) ? normalized : normalized + REPORT_PATH;
    }

    private static String requireNotEmpty(String value, String name) {
        // Whitespace-only values count as empty, and the trimmed value is returned, so credentials
        // are stored and signed without surrounding spaces.
        if (value == null || value.trim().isEmpty()) {
            throw new IllegalArgumentException(name + " is empty");
        }
        return value.trim();
    }

    private static String safeMessage(String value) {
        if (value == null || value.isEmpty()) {
            return "unknown";
        }
        // Flattened to one line so a message cannot split a log entry; a 300-character message
        // keeps its first 256 characters plus the truncated marker.
        String oneLine = value.replace('\r', ' ').replace('\n', ' ').replace('\t', ' ');
        if (oneLine.length() <= MAX_LOG_MESSAGE_LENGTH) {
            return oneLine;
        }
        return oneLine.substring(0, MAX_LOG_MESSAGE_LENGTH) + "...[truncated]";
    }

    /**
     * 上报请求签名：
     * {@code lowerHex(HMAC_SHA256(secret, METHOD + "\n" + PATH + "\n" + APP_NAME + "\n" + TIMESTAMP + "\n" + NONCE + "\n" + SHA256(body)))}。
     */
    private static final class Signer {
        private static final String HMAC_SHA256 = "HmacSHA256";

        static String sign(String appSecret, String method, String path,
                           String appName, String timestamp, String nonce, byte[] body)
                throws GeneralSecurityException {
            String payload = method + "\n" + path + "\n" + appName + "\n"
                + timestamp + "\n" + nonce + "\n" + sha256Hex(body);
            Mac mac = Mac.getInstance(HMAC_SHA256);
            // The secret's UTF-8 bytes are used directly as the HMAC key.
            mac.init(new SecretKeySpec(appSecret.getBytes(StandardCharsets.UTF_8), HMAC_SHA256));
            byte[] digest = mac.doFinal(payload.getBytes(StandardCharsets.UTF_8));
            return toLowerHex(digest);
        }

        static String sha256Hex(byte[] body) throws GeneralSecurityException {
            if (body == null) {
                throw new IllegalArgumentException("value == null");
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return toLowerHex(digest.digest(body));
        }

        /**
         * Each byte gives two lowercase hex digits, high nibble first; the byte 0xAB gives "ab",
         * and masking with 0xFF stops sign extension of negative bytes.
         */
        private static String toLowerHex(byte[] value) {
            StringBuilder builder = new StringBuilder(value.length * 2);
            for (byte b : value) {
                builder.append(Character.forDigit((b & 0xFF) >>> 4 & 0x0F, 16));
                builder.append(Character.forDigit(b & 0x0F, 16));
            }
            return builder.toString();
        }
    }

    /**
     * Missing JSON fields leave mCode at 0, which never equals the success code, so an incomplete
     * reply fails the business check.
     */
    private static final class UploadResponse {
        @SerializedName("code")
        private int mCode;
        @SerializedName("msg")
        private String mMessage;
        @SerializedName("data")
        private UploadResponseData mData;
    }

    /**
     * total and failed are boxed so a missing field stays null and fails validation, while missing
     * accepted or duplicated counts default to 0.
     */
    private static final class UploadResponseData {
        @SerializedName("total")
        private Integer mTotal;
        @SerializedName("accepted")
        private int mAccepted;
        @SerializedName("duplicated")
        private int mDuplicated;
        @SerializedName("failed")
        private Integer mFailed;
    }

    /**
     * Carries the HTTP status, and the business code or 0, to the upload callback for status and
     * business failures.
     */
    private static final class UploadException extends IOException {
        private final int mHttpCode;
        private final int mBusinessCode;

        UploadException(String message, int httpCode, int businessCode) {
            super(message);
            mHttpCode = httpCode;
            mBusinessCode = businessCode;
        }

        public int getHttpCode() {
            return mHttpCode;
        }

        public int getBusinessCode() {
            return mBusinessCode;
        }
    }

    private static final class PreviewReportEnabledInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Throwing IOException here ends the call before any network I/O and routes it to
            // onFailure.
            if (!GlobalConfiguration.sIsOpenPreviewReport) {
                throw new IOException("Preview report is disabled");
            }
            return chain.proceed(chain.request());
        }
    }
}
