package com.cyvenor.mi.ad;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * One interceptor of a HttpClientFactory chain. What it changes in a request is not in the tree, so the
 * request goes on unchanged.
 */
public class hc implements Interceptor {
    private final Context context;

    public hc(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
