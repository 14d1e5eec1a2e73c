/*
 * Sends a JSON report of a wake-up timeout to a configurable HTTP server and retries on timeouts,
 * HTTP 429 and 5xx. The server and key come from GlobalConfiguration when assignment is switched
 * on, and from defaultConfig otherwise. They are read again before the first send and before each
 * retry, so a changed target drops pending work. reportWakeUpTimeout enqueues the first call,
 * ReportCallback decides whether to retry, scheduleRetry waits on the scheduler, and sendRequest
 * enqueues the next attempt.
 */
package com.ralnoto.sdk.org.eclipse.paho.mqttv5.util;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.format.IoExceptionAppender;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class EmqWakeUpTimeoutReporter {
    /**
     * Retrying stops once attempt reaches 3, so one report makes at most four requests: attempt 0,
     * then attempts 1 to 3 after delays of 1, 2 and 4 seconds.
     */
    private static final int MAX_RETRY_ATTEMPTS = 3;
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    public final ScheduledExecutorService scheduler;
    /**
     * With an empty server and key, reportWakeUpTimeout returns without sending until a real
     * config is set. The field is volatile, so a replacement made on another thread is seen.
     */
    public volatile Config defaultConfig = new Config("", "");

    public EmqWakeUpTimeoutReporter(ScheduledExecutorService scheduler) {
        this.scheduler = scheduler;
    }

    public final void reportWakeUpTimeout(String clientId, String sn, String clientNode) {
        Config config = GlobalConfiguration.sIsAssignEmqReportServer
                ? new Config(GlobalConfiguration.sAssignEmqReportServer, GlobalConfiguration.sAssignEmqReportApiKey)
                : defaultConfig;
        if (config.server.isEmpty() || config.apiKey.isEmpty()) {
            return;
        }
        // Each ID must be 1 to 256 chars long. clientNode may be null and is then sent as an empty
        // string.
        if (clientId == null || clientId.isEmpty() || clientId.length() > 256
                || sn == null || sn.isEmpty() || sn.length() > 256) {
            LogUtils.e("EmqWakeUpTimeoutReporter",
                    "EMQ report skipped: invalid client ID");
            return;
        }
        try {
            JSONObject payload = new JSONObject();
            payload.put("uid", clientId);
            payload.put("cid", sn);
            payload.put("node", clientNode == null ? "" : clientNode);
            payload.put("ts", System.currentTimeMillis());
            Request request = new Request.Builder()
                    .url(config.server + "/api/v1/report")
                    .header("X-API-Key", config.apiKey)
                    .header("Connection", "close")
                    .post(RequestBody.create(JSON_MEDIA_TYPE, payload.toString()))
                    .build();
            // The config is read again after the request is built, and the report is dropped if it
            // changed in the meantime, instead of going to an outdated target.
            Config currentConfig = GlobalConfiguration.sIsAssignEmqReportServer
                    ? new Config(GlobalConfiguration.sAssignEmqReportServer, GlobalConfiguration.sAssignEmqReportApiKey)
                    : defaultConfig;
            if (!config.server.equals(currentConfig.server) || !config.apiKey.equals(currentConfig.apiKey)) {
                return;
            }
            // enqueue runs the call asynchronously, and the callback starts counting at attempt 0.
            ClientHolder.client.newCall(request).enqueue(new ReportCallback(request, config, 0));
        } catch (JSONException | RuntimeException exception) {
            LogUtils.e("EmqWakeUpTimeoutReporter",
                    "EMQ report could not be submitted");
        }
    }

    public final void sendRequest(Request request, Config config, int attempt) {
        // The retry runs under the next attempt number, which its callback later passes back to
        // scheduleRetry.
        int nextAttempt = attempt + 1;
        Config currentConfig = GlobalConfiguration.sIsAssignEmqReportServer
                ? new Config(GlobalConfiguration.sAssignEmqReportServer, GlobalConfiguration.sAssignEmqReportApiKey)
                : defaultConfig;
        // a changed report server or key makes pending retries obsolete
        if (config.server.equals(currentConfig.server) && config.apiKey.equals(currentConfig.apiKey)) {
            ClientHolder.client.newCall(request).enqueue(new ReportCallback(request, config, nextAttempt));
        }
    }

    public final void scheduleRetry(Request request, Config config, int attempt) {
        if (attempt >= MAX_RETRY_ATTEMPTS) {
            LogUtils.e("EmqWakeUpTimeoutReporter", "EMQ report stopped retrying");
            return;
        }
        Config currentConfig = GlobalConfiguration.sIsAssignEmqReportServer
                ? new Config(GlobalConfiguration.sAssignEmqReportServer, GlobalConfiguration.sAssignEmqReportApiKey)
                : defaultConfig;
        if (!config.server.equals(currentConfig.server) || !config.apiKey.equals(currentConfig.apiKey)) {
            LogUtils.e("EmqWakeUpTimeoutReporter", "EMQ report stopped retrying");
            return;
        }
        try {
            // The delay doubles with each attempt: 1L << attempt gives 1, 2 and 4 seconds for
            // attempts 0, 1 and 2.
            scheduler.schedule(() -> sendRequest(request, config, attempt),
                    1L << attempt, TimeUnit.SECONDS);
        } catch (RuntimeException exception) {
            // A rejected task, for example from a shut-down scheduler, ends the report here.
            LogUtils.e("EmqWakeUpTimeoutReporter", "EMQ report retry could not be scheduled");
        }
    }

    // Handles the outcome of one report attempt, retrying on timeouts, 429 and 5xx
    final class ReportCallback implements Callback {
        public final Request request;
        public final Config config;
        public final int attempt;

        public ReportCallback(Request request, Config config, int attempt) {
            this.request = request;
            this.config = config;
            this.attempt = attempt;
        }

        @Override
        public void onFailure(Call call, IOException exception) {
            // OkHttp reports connect, read and call timeouts as InterruptedIOException subclasses,
            // so only timeouts are retried. Other network errors are logged and end the report.
            if (exception instanceof InterruptedIOException) {
                scheduleRetry(request, config, attempt);
                return;
            }
            LogUtils.e("EmqWakeUpTimeoutReporter",
                    IoExceptionAppender.appendIoException(exception, new StringBuilder("EMQ report network failure ")));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            boolean retry = true;
            // try-with-resources closes the response on every path, which releases its connection.
            try (Response reportResponse = response) {
                // && binds tighter than ||, so retryable means 429 or any status from 500 to 599.
                boolean retryable = reportResponse.code() == 429
                        || reportResponse.code() >= 500 && reportResponse.code() < 600;
                if (!retryable) {
                    boolean success = false;
                    int businessCode = -1;
                    if (reportResponse.isSuccessful() && reportResponse.body() != null) {
                        try {
                            LogUtils.i("EmqWakeUpTimeoutReporter",
                                    "EMQ report result:" + reportResponse.toString());
                            JSONObject result = new JSONObject(reportResponse.body().string());
                            businessCode = result.optInt("code", -1);
                            // Success needs HTTP 200 and a body code of 0. A missing code reads as
                            // -1.
                            success = reportResponse.code() == 200 && businessCode == 0;
                        } catch (JSONException exception) {
                            LogUtils.e("EmqWakeUpTimeoutReporter",
                                    "EMQ report response is invalid JSON");
                        }
                    }
                    LogUtils.i("EmqWakeUpTimeoutReporter",
                            "EMQ report result: http=" + reportResponse.code()
                                    + ", code=" + businessCode + ", success=" + success);
                }
                retry = retryable;
            } catch (InterruptedIOException exception) {
                // A timeout while reading the body is treated like a retryable status.
                retry = true;
            }
            if (retry) {
                scheduleRetry(request, config, attempt);
            }
        }
    }

    public static final class Config {
        public final String server;
        public final String apiKey;

        public Config(String server, String apiKey) {
            // Null becomes empty and whitespace is trimmed, so the equals checks between configs
            // compare normalised values.
            this.server = server == null ? "" : server.trim();
            this.apiKey = apiKey == null ? "" : apiKey.trim();
        }
    }

    public static final class ClientHolder {
        /**
         * The client is created on the first use of ClientHolder. Every limit is 3 seconds,
         * including the whole call, and OkHttp's own connection retry and redirects are off, so
         * retries come only from this class.
         */
        public static final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS)
                .callTimeout(3, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .followRedirects(false)
                .followSslRedirects(false)
                .build();
    }
}
