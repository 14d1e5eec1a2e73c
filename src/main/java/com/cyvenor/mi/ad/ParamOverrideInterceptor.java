package com.cyvenor.mi.ad;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * One interceptor of a HttpClientFactory chain. What it changes in a request is not in the tree, so the
 * request goes on unchanged.
 */
public class ParamOverrideInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
