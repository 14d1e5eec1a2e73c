/*
 * Defines an immutable trace record for one stage of the preview pipeline, plus the helpers that
 * build it. The constructor normalizes every input: blank strings become defaults or null,
 * out-of-range ports become protocol defaults, and TCP events get no path. The createHttp,
 * createMqtt and createTcp factories fill in protocol-specific fields before delegating to the
 * constructor, and createMqtt parses a broker address into an Endpoint and reuses createTcp.
 * Request parameters are attached later through withRequestParams, which redacts them via
 * PreviewTraceRequestParams and returns a new instance. describeException turns failures into text
 * for the responseBody field.
 */
package com.ralnoto.sdk.media.preview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * 预览链路时间轴事件。
 *
 * <p>说明：
 * 1. statusCode 统一使用 {@link Status} 中的取值：
 *    - 业务失败：-1
 *    - 成功：0
 *    - 超时：-1000
 *    - 接收失败：-1001
 *    - 发送失败：-1002
 *    - 主动取消：-3，{@link Status#toReportCode(int)} 不会为其返回上报码
 * 2. 事件对象不可变。
 */
public final class PreviewTraceEvent {

    /**
     * Protocol names are compared case-insensitively in the constructor, both to pick a default
     * port and to decide whether a path is kept.
     */
    public static final String PROTOCOL_HTTP = "http";
    public static final String PROTOCOL_HTTPS = "https";
    public static final String PROTOCOL_TCP = "tcp";

    /**
     * String identifiers for pipeline stages, stored in the node field.
     */
    public static final class Node {
        public static final String DISPATCH = "dispatch";
        public static final String CREATE_CHANNEL = "create_channel";
        public static final String MQ_WAKEUP_PUBLISH = "mq_wakeup_publish";
        public static final String MR_TCP_CONNECT = "mr_tcp_connect";
        public static final String KEY_EXCHANGE = "key_exchange";
        public static final String MR_FORWARD_OPEN = "mr_forward_open";
        public static final String PREVIEW_NOTIFY = "preview_notify";
        public static final String PREVIEW_FIRST_FRAME = "preview_first_frame";
        public static final String PREVIEW_FIRST_PICTURE = "preview_first_picture";

        /**
         * Maps a stage name to the pseudo path that createTcp stores in the method field. Matching
         * is exact and case-sensitive, so DISPATCH, CREATE_CHANNEL, null or any other name all
         * yield /preview/unknown.
         */
        public static String methodFor(String node) {
            if (MQ_WAKEUP_PUBLISH.equals(node)) {
                return "/preview/mq/wakeup";
            }
            if (MR_TCP_CONNECT.equals(node)) {
                return "/preview/mr/connect";
            }
            if (MR_FORWARD_OPEN.equals(node)) {
                return "/preview/mr/forward";
            }
            if (KEY_EXCHANGE.equals(node)) {
                return "/preview/key-exchange";
            }
            if (PREVIEW_NOTIFY.equals(node)) {
                return "/preview/media/notify";
            }
            if (PREVIEW_FIRST_FRAME.equals(node)) {
                return "/preview/media/first-frame";
            }
            if (PREVIEW_FIRST_PICTURE.equals(node)) {
                return "/preview/render/first-picture";
            }
            return "/preview/unknown";
        }
    }

    /**
     * Values for statusCode; only some of them have a report code.
     */
    public static final class Status {
        public static final int SUCCESS = 0;
        public static final int FAILED = -1;
        public static final int CANCELLED = -3;
        public static final int INVALID_RESPONSE = -4;
        public static final int INVALID_ARGUMENT = -5;
        public static final int TIMEOUT = -1000;
        public static final int RECEIVE_FAILED = -1001;
        public static final int SEND_FAILED = -1002;

        /**
         * Passes through only SUCCESS, TIMEOUT, RECEIVE_FAILED and SEND_FAILED. FAILED, CANCELLED,
         * INVALID_RESPONSE, INVALID_ARGUMENT and any unlisted value give null, so callers must
         * handle a null result.
         */
        public static Integer toReportCode(int statusCode) {
            if (statusCode == SUCCESS
                    || statusCode == TIMEOUT
                    || statusCode == RECEIVE_FAILED
                    || statusCode == SEND_FAILED) {
                return statusCode;
            }
            return null;
        }

        /**
         * An event whose success flag is set overrides a FAILED, INVALID_RESPONSE or
         * INVALID_ARGUMENT status. For example, toReportCode(-4, true) returns 0, while
         * toReportCode(-4, false) falls through to the single-argument form and returns null.
         */
        public static Integer toReportCode(int statusCode, boolean success) {
            if (success && (statusCode == FAILED
                    || statusCode == INVALID_RESPONSE
                    || statusCode == INVALID_ARGUMENT)) {
                return SUCCESS;
            }
            return toReportCode(statusCode);
        }
    }

    /**
     * Public final fields mirror the getters; every value is normalized once in the constructor.
     */
    public final String node;
    public final String protocol;
    public final String host;
    public final int port;
    public final String path;
    public final String method;
    @Nullable
    public final String resolvedIp;
    /**
     * These are wall-clock millis for start and end; costMs is passed separately and is not
     * derived from them.
     */
    public final long requestTime;
    public final long endTime;
    public final int costMs;
    public final boolean success;
    public final int statusCode;
    /**
     * Null for TCP and MQTT events, which pass null here. createHttp always sets it, and
     * reportTrace passes 0 when no response arrived.
     */
    @Nullable
    public final Integer httpCode;
    /**
     * Business code from the response; createHttp falls back to the HTTP status when no business
     * code is given.
     */
    @Nullable
    public final Integer rawCode;
    @Nullable
    public final String failureType;
    @Nullable
    public final String responseBody;
    @Nullable
    public final String requestParams;

    public PreviewTraceEvent(@Nullable String node,
                             @Nullable String protocol,
                             @Nullable String host,
                             int port,
                             @Nullable String path,
                             @Nullable String method,
                             @Nullable String resolvedIp,
                             long requestTime,
                             long endTime,
                             int costMs,
                             boolean success,
                             int statusCode,
                             @Nullable Integer httpCode,
                             @Nullable Integer rawCode,
                             @Nullable String failureType,
                             @Nullable String responseBody,
                             @Nullable String requestParams) {
        // Each string goes through firstNonBlank, so stored values are trimmed and blanks become a
        // default or null.
        this.node = firstNonBlank(node, "unknown");
        this.protocol = firstNonBlank(protocol, PROTOCOL_TCP);
        this.host = firstNonBlank(host, "unknown");
        // The port fallback depends on the already-normalized protocol: https gives 443, http
        // gives 80, and anything else (including the default tcp) gives 1. For example, protocol
        // "HTTPS" with port 0 or port 70000 ends with port 443.
        int defaultPort = PROTOCOL_HTTPS.equalsIgnoreCase(this.protocol) ? 443
                : PROTOCOL_HTTP.equalsIgnoreCase(this.protocol) ? 80 : 1;
        this.port = port > 0 && port <= 65535 ? port : defaultPort;
        // TCP events never carry a path, even if one is passed.
        this.path = PROTOCOL_TCP.equalsIgnoreCase(this.protocol)
                ? null
                : firstNonBlank(path, null);
        this.method = firstNonBlank(method, "UNKNOWN");
        this.resolvedIp = firstNonBlank(resolvedIp, null);
        this.requestTime = requestTime;
        this.endTime = endTime;
        this.costMs = costMs;
        this.success = success;
        this.statusCode = statusCode;
        this.httpCode = httpCode;
        this.rawCode = rawCode;
        this.failureType = firstNonBlank(failureType, null);
        // 响应体只判空，不做 trim。
        this.responseBody = responseBody != null && !responseBody.trim().isEmpty() ? responseBody : null;
        this.requestParams = requestParams;
    }

    /**
     * Builds an HTTP event with no resolved IP and no request params. rawCode prefers businessCode
     * and otherwise reuses httpCode; for example, businessCode null with httpCode 502 stores
     * rawCode 502.
     */
    @NonNull
    public static PreviewTraceEvent createHttp(@Nullable String node,
                                               @Nullable String protocol,
                                               @Nullable String host,
                                               int port,
                                               @Nullable String path,
                                               @Nullable String method,
                                               long requestTime,
                                               long endTime,
                                               int costMs,
                                               boolean success,
                                               int statusCode,
                                               int httpCode,
                                               @Nullable Integer businessCode,
                                               @Nullable String failureType,
                                               @Nullable String responseBody) {
        Integer normalizedBusinessCode = businessCode != null ? businessCode : httpCode;
        return new PreviewTraceEvent(
                node,
                protocol,
                host,
                port,
                path,
                method,
                null,
                requestTime,
                endTime,
                costMs,
                success,
                statusCode,
                httpCode,
                normalizedBusinessCode,
                failureType,
                responseBody,
                null
        );
    }

    /**
     * Overload without a response body.
     */
    @NonNull
    public static PreviewTraceEvent createMqtt(@Nullable String node,
                                               long requestTime,
                                               long endTime,
                                               int costMs,
                                               boolean success,
                                               int statusCode,
                                               int businessCode,
                                               @Nullable String failureType) {
        return createMqtt(
                node,
                requestTime,
                endTime,
                costMs,
                success,
                statusCode,
                businessCode,
                failureType,
                null
        );
    }

    /**
     * Here node is the broker address, not a stage name; the resulting event is always tagged
     * MQ_WAKEUP_PUBLISH.
     */
    @NonNull
    public static PreviewTraceEvent createMqtt(@Nullable String node,
                                               long requestTime,
                                               long endTime,
                                               int costMs,
                                               boolean success,
                                               int statusCode,
                                               int businessCode,
                                               @Nullable String failureType,
                                               @Nullable String responseBody) {
        // 先按标准 URI 解析 broker 地址，失败时再按 host:port 兜底，最后使用默认端口 1883。
        Endpoint endpoint = null;
        // A null or blank broker address gives host unknown with port 1883.
        if (node == null || node.trim().isEmpty()) {
            endpoint = new Endpoint("unknown", 1883);
        } else {
            String brokerUri = node.trim();
            try {
                URI uri = new URI(brokerUri);
                String parsedHost = uri.getHost();
                int parsedPort = uri.getPort();
                // A bare host:port such as broker:1884 parses as scheme broker with no host, so it
                // falls through to the manual split below.
                if (parsedHost != null && !parsedHost.isEmpty()) {
                    if (parsedPort <= 0) {
                        String scheme = uri.getScheme();
                        parsedPort = "ssl".equalsIgnoreCase(scheme) || "mqtts".equalsIgnoreCase(scheme)
                                ? 8883 : 1883;
                    }
                    endpoint = new Endpoint(parsedHost, parsedPort);
                }
            } catch (URISyntaxException ignored) {
                // 继续使用 host:port 兜底解析。
            }
            if (endpoint == null) {
                // Splits at the last colon. separator > 0 skips a leading colon and the length
                // check skips a trailing one, so broker:1884 becomes host broker with port 1884.
                int separator = brokerUri.lastIndexOf(':');
                if (separator > 0 && separator < brokerUri.length() - 1) {
                    try {
                        String parsedHost = brokerUri.substring(0, separator);
                        int parsedPort = Integer.parseInt(brokerUri.substring(separator + 1));
                        // Endpoint replaces an out-of-range port with 1, so broker:70000 ends with
                        // port 1.
                        endpoint = new Endpoint(parsedHost, parsedPort);
                    } catch (NumberFormatException ignored) {
                        // 端口不是数字时使用默认端口。
                    }
                }
            }
            if (endpoint == null) {
                // Anything still unparsed, such as a plain broker or broker:abc, is used whole as
                // the host with port 1883.
                endpoint = new Endpoint(brokerUri, 1883);
            }
        }
        return createTcp(
                Node.MQ_WAKEUP_PUBLISH,
                endpoint.host,
                endpoint.port,
                null,
                requestTime,
                endTime,
                costMs,
                success,
                statusCode,
                businessCode,
                failureType,
                responseBody
        );
    }

    /**
     * Overload without a response body.
     */
    @NonNull
    public static PreviewTraceEvent createTcp(@Nullable String node,
                                              @Nullable String host,
                                              int port,
                                              @Nullable String resolvedIp,
                                              long requestTime,
                                              long endTime,
                                              int costMs,
                                              boolean success,
                                              int statusCode,
                                              int businessCode,
                                              @Nullable String failureType) {
        return createTcp(
                node,
                host,
                port,
                resolvedIp,
                requestTime,
                endTime,
                costMs,
                success,
                statusCode,
                businessCode,
                failureType,
                null
        );
    }

    /**
     * Builds a TCP event: protocol is fixed to tcp so any path is dropped, method comes from
     * Node.methodFor, there is no HTTP code, and businessCode is kept as rawCode. An invalid port
     * becomes 1, because tcp has no default port.
     */
    @NonNull
    public static PreviewTraceEvent createTcp(@Nullable String node,
                                              @Nullable String host,
                                              int port,
                                              @Nullable String resolvedIp,
                                              long requestTime,
                                              long endTime,
                                              int costMs,
                                              boolean success,
                                              int statusCode,
                                              int businessCode,
                                              @Nullable String failureType,
                                              @Nullable String responseBody) {
        return new PreviewTraceEvent(
                node,
                PROTOCOL_TCP,
                host,
                port,
                null,
                Node.methodFor(node),
                resolvedIp,
                requestTime,
                endTime,
                costMs,
                success,
                statusCode,
                null,
                businessCode,
                failureType,
                responseBody,
                null
        );
    }

    @NonNull
    public String getNode() {
        return node;
    }

    @NonNull
    public String getProtocol() {
        return protocol;
    }

    @NonNull
    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    @Nullable
    public String getPath() {
        return path;
    }

    @NonNull
    public String getMethod() {
        return method;
    }

    @Nullable
    public String getResolvedIp() {
        return resolvedIp;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getCostMs() {
        return costMs;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Nullable
    public Integer getHttpCode() {
        return httpCode;
    }

    @Nullable
    public Integer getRawCode() {
        return rawCode;
    }

    @Nullable
    public String getFailureType() {
        return failureType;
    }

    @Nullable
    public String getResponseBody() {
        return responseBody;
    }

    @Nullable
    public String getRequestParams() {
        return requestParams;
    }

    /**
     * Returns a copy carrying the given params, parsed and redacted. If they are blank, not a JSON
     * object or unparseable, the copy has null requestParams, replacing any earlier value. The
     * other fields pass through the constructor again, which leaves already-normalized values as
     * they are.
     */
    @NonNull
    public PreviewTraceEvent withRequestParams(@Nullable String requestParams) {
        JsonObject redactedRequestParams = PreviewTraceRequestParams.parseAndRedact(requestParams);
        return new PreviewTraceEvent(
                node,
                protocol,
                host,
                port,
                path,
                method,
                resolvedIp,
                requestTime,
                endTime,
                costMs,
                success,
                statusCode,
                httpCode,
                rawCode,
                failureType,
                responseBody,
                redactedRequestParams != null ? redactedRequestParams.toString() : null
        );
    }

    /**
     * Uses toString, which for a plain Throwable is the class name, optionally followed by ":
     * message" (for example java.io.IOException: reset). If an overridden toString returns empty
     * text or throws a RuntimeException, only the class name is returned.
     */
    @NonNull
    public static String describeThrowable(@NonNull Throwable throwable) {
        String className = throwable.getClass().getName();
        try {
            String message = throwable.toString();
            if (message == null || message.isEmpty()) {
                return className;
            }
            // toString 不以异常类名开头时补齐类名。
            return message.startsWith(className) ? message : className + ": " + message;
        } catch (RuntimeException ignored) {
            return className;
        }
    }

    /**
     * Joins the throwable and its cause chain, one per line with "Caused by:" prefixes; null input
     * gives null.
     */
    @Nullable
    public static String describeException(@Nullable Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        StringBuilder description = new StringBuilder(describeThrowable(throwable));
        // The comparison with the top throwable stops at a cause that points back to it, and the
        // depth limit bounds any longer loop.
        Throwable cause = throwable.getCause();
        int depth = 0;
        // 最多追加 8 层 cause。
        while (cause != null && cause != throwable && depth < 8) {
            description.append("\nCaused by: ").append(describeThrowable(cause));
            cause = cause.getCause();
            depth++;
        }
        return description.toString();
    }

    /**
     * Returns the trimmed value, not the original, when it has any non-whitespace content;
     * otherwise returns defaultValue, which may itself be null.
     */
    public static String firstNonBlank(@Nullable String value, @Nullable String defaultValue) {
        String normalized = value == null ? null : value.trim();
        if (normalized == null || normalized.isEmpty()) {
            return defaultValue;
        }
        return normalized;
    }

    /**
     * Host and port holder for createMqtt. It applies the same blank-host default as the event,
     * but an out-of-range port always becomes 1 rather than a protocol default.
     */
    public static final class Endpoint {
        public final String host;
        public final int port;

        public Endpoint(String host, int port) {
            this.host = firstNonBlank(host, "unknown");
            this.port = port > 0 && port <= 65535 ? port : 1;
        }
    }
}
