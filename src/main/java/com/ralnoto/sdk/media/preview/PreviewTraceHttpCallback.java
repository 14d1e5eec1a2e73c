/*
 * Wraps an OkHttp Callback so that each completed call produces a PreviewTraceEvent for a
 * PreviewTraceCallback before the original callback runs. wrap returns the original callback
 * unchanged when preview reporting is off or either side is null; otherwise the constructor
 * captures redacted request params and the start times. onFailure and onResponse classify the
 * outcome into a status code and failure type, reportTrace builds and delivers the event, and the
 * delegate is called last in both paths. The GlobalConfiguration flag is checked again in each
 * callback, so turning it off after wrapping skips reporting.
 */
package com.ralnoto.sdk.media.preview;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.ralnoto.sdk.GlobalConfiguration;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * OkHttp 回调包装器。
 *
 * <p>职责：
 * 1. 将每次真实接口结果转换成 {@link PreviewTraceEvent}；
 * 2. 不吞掉任何原始回调，原始回调始终会被调用。
 */
public final class PreviewTraceHttpCallback implements Callback {

    public final Callback delegate;
    public final PreviewTraceCallback listener;
    public final String operation;
    /**
     * The business code that counts as success for this operation.
     */
    public final int expectedCode;
    /**
     * Already-redacted JSON text, or null when the input was not a JSON object.
     */
    public final String requestParams;
    /**
     * Wall-clock start used as requestTime, while startElapsedMs is the monotonic start used for
     * cost. Both measure from construction of this wrapper.
     */
    public final long startTimeMillis;
    public final long startElapsedMs;

    public PreviewTraceHttpCallback(Callback delegate,
                                    PreviewTraceCallback listener,
                                    String operation,
                                    int expectedCode,
                                    @Nullable String requestParams) {
        this.delegate = delegate;
        this.listener = listener;
        this.operation = operation;
        this.expectedCode = expectedCode;
        JsonObject redactedParams = PreviewTraceRequestParams.parseAndRedact(requestParams);
        this.requestParams = redactedParams != null ? redactedParams.toString() : null;
        this.startTimeMillis = System.currentTimeMillis();
        this.startElapsedMs = SystemClock.elapsedRealtime();
    }

    /**
     * 包装回调。
     *
     * @param delegate     原始回调
     * @param listener     时间轴回调
     * @param operation    当前接口对应节点
     * @param expectedCode 当前接口期望业务码
     * @return 原始回调或包装后的回调
     */
    @Nullable
    public static Callback wrap(@Nullable Callback delegate,
                                @Nullable PreviewTraceCallback listener,
                                @Nullable String operation,
                                int expectedCode) {
        return wrap(delegate, listener, operation, expectedCode, null);
    }

    /**
     * 包装回调。
     *
     * @param delegate      原始回调
     * @param listener      时间轴回调
     * @param operation     当前接口对应节点
     * @param expectedCode  当前接口期望业务码
     * @param requestParams HTTP 请求参数；会在采集时拷贝并脱敏
     * @return 原始回调或包装后的回调
     */
    @Nullable
    public static Callback wrap(@Nullable Callback delegate,
                                @Nullable PreviewTraceCallback listener,
                                @Nullable String operation,
                                int expectedCode,
                                @Nullable String requestParams) {
        // Returns null when delegate is null.
        if (!GlobalConfiguration.sIsOpenPreviewReport || delegate == null || listener == null) {
            return delegate;
        }
        return new PreviewTraceHttpCallback(delegate, listener, operation, expectedCode, requestParams);
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        if (!GlobalConfiguration.sIsOpenPreviewReport) {
            delegate.onFailure(call, e);
            return;
        }
        // A cancelled call reports CANCELLED, which Status.toReportCode maps to null. Any other
        // IOException is reported as TIMEOUT with failure type network_io, whether or not a
        // timeout occurred.
        int statusCode = call != null && call.isCanceled()
                ? PreviewTraceEvent.Status.CANCELLED
                : PreviewTraceEvent.Status.TIMEOUT;
        String failureType = statusCode == PreviewTraceEvent.Status.CANCELLED
                ? "cancelled"
                : "network_io";
        reportTrace(
                call,
                null,
                false,
                statusCode,
                null,
                failureType,
                PreviewTraceEvent.describeException(e)
        );
        delegate.onFailure(call, e);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        if (!GlobalConfiguration.sIsOpenPreviewReport) {
            delegate.onResponse(call, response);
            return;
        }
        BusinessResponse businessResponse = null;
        if (response == null || response.body() == null) {
            businessResponse = new BusinessResponse(null);
        } else {
            String responseBody = null;
            try {
                // peekBody copies up to 10 MiB without consuming the body, so the delegate can
                // still read the full response; only the traced copy is cut short.
                responseBody = response.peekBody(10 * 1024 * 1024L).string();
            } catch (Exception e) {
                // 读取失败时记录异常描述。
                businessResponse = new BusinessResponse(PreviewTraceEvent.describeException(e));
            }
            if (businessResponse == null) {
                try {
                    // A JSON body without code, a code that cannot be read as an int, or non-JSON
                    // text all give a BusinessResponse with a null code, which becomes
                    // INVALID_RESPONSE on a 2xx reply.
                    JSONObject body = new JSONObject(responseBody);
                    if (!body.has("code")) {
                        businessResponse = new BusinessResponse(responseBody);
                    } else {
                        int code = body.getInt("code");
                        boolean businessSuccess = isBusinessSuccess(body, code);
                        businessResponse = new BusinessResponse(code, businessSuccess, responseBody);
                    }
                } catch (Exception e) {
                    // 不是 JSON 时保留原始响应体。
                    businessResponse = new BusinessResponse(responseBody);
                }
            }
        }
        Integer businessCode = businessResponse.code;
        int httpCode = response != null ? response.code() : 0;
        // 同时校验 HTTP 与业务 code。
        boolean httpSuccess = response != null && response.isSuccessful();
        boolean businessSuccess = businessCode != null
                && businessCode == expectedCode
                && businessResponse.businessSuccess;
        boolean success = httpSuccess && businessSuccess;
        int statusCode;
        String failureType;
        // Checks run in order: HTTP status first, then a missing code or failed content check,
        // then a match against expectedCode. With expectedCode 0 and HTTP 200, {"code":0} gives
        // SUCCESS, {"code":1001} gives FAILED with failure type business, and for dispatch
        // {"code":0,"data":[]} gives INVALID_RESPONSE.
        if (!httpSuccess) {
            statusCode = PreviewTraceEvent.Status.FAILED;
            failureType = "http";
        } else if (businessCode == null || !businessResponse.businessSuccess) {
            statusCode = PreviewTraceEvent.Status.INVALID_RESPONSE;
            failureType = "invalid_response";
        } else if (businessSuccess) {
            statusCode = PreviewTraceEvent.Status.SUCCESS;
            failureType = null;
        } else {
            statusCode = PreviewTraceEvent.Status.FAILED;
            failureType = "business";
        }
        reportTrace(
                call,
                response,
                success,
                statusCode,
                businessCode,
                failureType,
                businessResponse.body
        );
        delegate.onResponse(call, response);
    }

    public final void reportTrace(@Nullable Call call,
                                  @Nullable Response response,
                                  boolean success,
                                  int statusCode,
                                  @Nullable Integer businessCode,
                                  @Nullable String failureType,
                                  @Nullable String responseBody) {
        // Returns without reporting when reporting is off or the call or its request is missing.
        if (!GlobalConfiguration.sIsOpenPreviewReport || call == null || call.request() == null) {
            return;
        }
        HttpUrl httpUrl = call.request().url();
        long endTime = System.currentTimeMillis();
        // Cost comes from the monotonic clock, clamped at 0 and capped at Integer.MAX_VALUE so it
        // fits costMs.
        long costMs = Math.max(0L, SystemClock.elapsedRealtime() - startElapsedMs);
        int normalizedCostMs = costMs > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) costMs;
        // HTTP code is 0 when there is no response, and with no business code createHttp then also
        // stores 0 as rawCode. The stored requestParams text is parsed and redacted again by
        // withRequestParams.
        PreviewTraceEvent event = PreviewTraceEvent.createHttp(
                operation,
                httpUrl.scheme(),
                httpUrl.host(),
                httpUrl.port(),
                httpUrl.encodedPath(),
                call.request().method(),
                startTimeMillis,
                endTime,
                normalizedCostMs,
                success,
                statusCode,
                response != null ? response.code() : 0,
                businessCode,
                failureType,
                responseBody
        ).withRequestParams(requestParams);
        try {
            listener.onPreviewTrace(event);
        } catch (RuntimeException ignored) {
            // 回调异常不影响原始请求。
        }
    }

    /**
     * Only called with a parsed code. A code other than expectedCode returns true so that
     * onResponse classifies it as a business failure rather than an invalid response. For a
     * matching code, dispatch needs a non-empty data array, create_channel needs an mr object
     * containing a result object, and other operations pass.
     */
    public final boolean isBusinessSuccess(@NonNull JSONObject body, int businessCode) {
        if (businessCode != expectedCode) {
            return true;
        }

        if ("dispatch".equals(operation)) {
            JSONArray dispatchArray = body.optJSONArray("data");
            return dispatchArray != null && dispatchArray.length() > 0;
        }

        if ("create_channel".equals(operation)) {
            JSONObject mr = body.optJSONObject("mr");
            return mr != null && mr.optJSONObject("result") != null;
        }
        return true;
    }

    /**
     * Parsed outcome of a response body. The single-argument form marks a body with no usable
     * code, so businessSuccess is false.
     */
    public static final class BusinessResponse {
        @Nullable
        public final Integer code;
        public final boolean businessSuccess;
        @Nullable
        public final String body;

        public BusinessResponse(@Nullable Integer code, boolean businessSuccess, @Nullable String body) {
            this.code = code;
            this.businessSuccess = businessSuccess;
            this.body = body;
        }

        public BusinessResponse(@Nullable String body) {
            this.code = null;
            this.businessSuccess = false;
            this.body = body;
        }
    }
}
