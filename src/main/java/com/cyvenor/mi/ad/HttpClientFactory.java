/*
 * Builds one shared OkHttpClient in a static initializer: 8-second timeouts, retry on connection
 * failure, no proxy, hostname and certificate checks answered by NativeBridge, and a DNS that
 * returns an empty list on failure. Each private create method derives its own client from it
 * through newBuilder, adds an interceptor chain, and wraps the result in a service object.
 * ParamOverrideInterceptor and LoggingInterceptor end every chain except createPlayService's,
 * which leaves out ParamOverrideInterceptor. getApiService gets its result from NativeBridge.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;
import com.renvivel.mgutil.Logger2;

import java.net.InetAddress;
import java.net.Proxy;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

public class HttpClientFactory {

    /**
     * Built once at class load; clients derived through newBuilder share its connection pool and
     * dispatcher.
     */
    private static final OkHttpClient httpClient;
    /**
     * Plain HashMap keyed by class, so concurrent writes to it are not synchronized.
     */
    private static Map<Class, Object> serviceCache = new HashMap<>();

    static {
        OkHttpClient.Builder configBuilder = new OkHttpClient.Builder();
        configBuilder.connectTimeout(8, TimeUnit.SECONDS);
        configBuilder.writeTimeout(8, TimeUnit.SECONDS);
        configBuilder.readTimeout(8, TimeUnit.SECONDS);
        // OkHttp may silently retry a failed connection before the caller sees an error.
        configBuilder.retryOnConnectionFailure(true);
        // NO_PROXY makes every connection go direct even when system proxy settings exist.
        configBuilder.proxy(Proxy.NO_PROXY);
        // The accept-or-reject answer for each hostname comes from NativeBridge, given the
        // hostname and the TLS session.
        configBuilder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return NativeBridge.mz(new Object[]{3387, this, hostname, session});
            }
        });
        // All three trust callbacks forward to NativeBridge; since checkServerTrusted rejects a
        // chain only by throwing, the handshake outcome rests on whether that call throws.
        configBuilder.sslSocketFactory(SslHelper.getSocketFactory(), new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
                NativeBridge.mv(new Object[]{3509, this, chain, authType});
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
                NativeBridge.mv(new Object[]{3510, this, chain, authType});
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return (X509Certificate[]) NativeBridge.mo(new Object[]{3511, this});
            }
        });
        // Every derived client inherits this resolver.
        configBuilder.dns(new SystemDns());
        httpClient = configBuilder.build();
    }

    private static he createPlainService(Context context) {
        // newBuilder keeps the base timeouts, TLS and DNS settings; interceptors added here apply
        // only to the derived client.
        OkHttpClient.Builder httpClientBuilder = httpClient.newBuilder();
        // Application interceptors run in the order added, so LoggingInterceptor, added last, sees
        // the request after ParamOverrideInterceptor has run.
        httpClientBuilder.addInterceptor(new ParamOverrideInterceptor()).addInterceptor(new LoggingInterceptor());
        return new he(httpClientBuilder.build());
    }

    private static EventReporter createApiService(Context context) {
        OkHttpClient.Builder httpClientBuilder = httpClient.newBuilder();
        // PlayReportInterceptor gets the context and runs ahead of the shared pair.
        return new EventReporter(httpClientBuilder
                .addInterceptor(new PlayReportInterceptor(context))
                .addInterceptor(new ParamOverrideInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .build());
    }

    private static hb createMediaService(Context context) {
        OkHttpClient.Builder httpClientBuilder = httpClient.newBuilder();
        return new hb(httpClientBuilder
                .addInterceptor(new hc(context))
                .addInterceptor(new ParamOverrideInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .build());
    }

    private static LiveSourceRequest createCdnService(Context context) {
        OkHttpClient.Builder httpClientBuilder = httpClient.newBuilder();
        return new LiveSourceRequest(httpClientBuilder
                .addInterceptor(new LiveRequestInterceptor(context))
                .addInterceptor(new ParamOverrideInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .build());
    }

    private static VideoSourceRequest createStatsService(Context context) {
        OkHttpClient.Builder httpClientBuilder = httpClient.newBuilder();
        return new VideoSourceRequest(httpClientBuilder
                .addInterceptor(new VideoRequestInterceptor(context))
                .addInterceptor(new ParamOverrideInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .build());
    }

    /**
     * The only chain without ParamOverrideInterceptor; ApiSignInterceptor runs before logging.
     */
    private static Settings2 createPlayService(Context context) {
        OkHttpClient.Builder httpClientBuilder = httpClient.newBuilder();
        return new Settings2(httpClientBuilder
                .addInterceptor(new ApiSignInterceptor(context))
                .addInterceptor(new LoggingInterceptor())
                .build());
    }

    // 实现经 NativeBridge 按编号分发
    public static Object getApiService(Class baseClass, Context context) {
        // Passes the requested class and the context to NativeBridge and returns a plain Object
        // for the caller to cast.
        return NativeBridge.mo(new Object[]{531, baseClass, context});
    }


    static class SystemDns implements Dns {

        @Override
        public List<InetAddress> lookup(String host) {
            // Writes a fixed error-level log line on every lookup, before resolving.
            Logger2.error("=======", "debug:false false false");
            try {
                return Dns.SYSTEM.lookup(host);
            } catch (Exception e) {
                // Any resolution failure becomes an empty list instead of an exception, so OkHttp
                // reports the failure later, when it finds no address to connect to.
                return new ArrayList<>();
            }
        }
    }
}
