/*
 * Times the phases of an OkHttp call and writes DNS, connect and request outcomes to the feedback
 * log, each tagged with a random request ID, the device ID and a platform label. Start callbacks
 * record timestamps, and the matching end or failure callbacks log the elapsed milliseconds.
 * connectionAcquired and responseHeadersEnd store the remote address and HTTP code, which the
 * final request log reports. dnsInProgress lets callFailed log a DNS failure when the call fails
 * during lookup.
 */
package com.ralnoto.sdk.tools;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Protocol;
import okhttp3.Response;

final class DispatchEventListener extends EventListener {
    public long callStartMs;
    public long connectStartMs;
    public long dnsStartMs;
    public final int deviceId;
    public final String platform;
    public final String requestId;
    /**
     * Stays "none" if no connection is acquired before the call ends.
     */
    public String remoteAddress = "none";
    /**
     * Stays -1 when the call fails before response headers arrive.
     */
    public int httpCode = -1;
    public boolean dnsInProgress;
    public String host;

    /**
     * A new UUID per listener links all events logged by this instance.
     */
    public DispatchEventListener(int id, boolean newPlatform) {
        deviceId = id;
        platform = newPlatform ? "new" : "old";
        requestId = UUID.randomUUID().toString();
    }

    /**
     * Also logs the request URL; a RuntimeException from the logger is caught, so logging cannot
     * interrupt OkHttp's callbacks.
     */
    public final void logEvent(Call call, String event, String detail) {
        try {
            LogUtils.feedback().d("DispatchHttp_CheckStatus", "event=", event,
                    " requestId=", requestId,
                    " did=", deviceId,
                    " platform=", platform,
                    " transport=http server=", call.request().url(),
                    " ", detail);
        } catch (RuntimeException ignored) {
            // 日志异常被忽略，不影响回调。
        }
    }

    @Override
    public void callStart(Call call) {
        callStartMs = System.currentTimeMillis();
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        dnsStartMs = System.currentTimeMillis();
        host = domainName;
        dnsInProgress = true;
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        dnsInProgress = false;
        logEvent(call, "dispatch_dns_end", "result=success host=" + domainName
                + " addresses=" + inetAddressList
                + " dnsStarted=" + dnsStartMs
                + " costMs=" + (System.currentTimeMillis() - dnsStartMs));
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        connectStartMs = System.currentTimeMillis();
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
                           Protocol protocol) {
        logEvent(call, "dispatch_connect_end", "result=success address=" + inetSocketAddress
                + " protocol=" + protocol
                + " costMs=" + (System.currentTimeMillis() - connectStartMs));
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
                              Protocol protocol, IOException ioe) {
        logEvent(call, "dispatch_connect_end", "result=failure address=" + inetSocketAddress
                + " costMs=" + (System.currentTimeMillis() - connectStartMs)
                + " error=" + ioe);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        Socket socket = connection.socket();
        remoteAddress = String.valueOf(socket.getRemoteSocketAddress());
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        httpCode = response.code();
    }

    @Override
    public void callEnd(Call call) {
        logEvent(call, "dispatch_request_end", "result=transport_success remote=" + remoteAddress
                + " httpCode=" + httpCode
                + " costMs=" + (System.currentTimeMillis() - callStartMs));
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        if (dnsInProgress) {
            dnsInProgress = false;
            logEvent(call, "dispatch_dns_end", "result=failure host=" + host
                    + " dnsStarted=" + dnsStartMs
                    + " costMs=" + (System.currentTimeMillis() - dnsStartMs)
                    + " error=" + ioe);
        }
        logEvent(call, "dispatch_request_end", "result=failure remote=" + remoteAddress
                + " httpCode=" + httpCode
                + " costMs=" + (System.currentTimeMillis() - callStartMs)
                + " error=" + ioe);
    }
}
