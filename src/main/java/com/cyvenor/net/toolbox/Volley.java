/*
 * Provides static factories that each build a RequestQueue through NativeBridge.mo and cast the
 * result. The Context comes alone or paired with a Network or an HttpStack.
 */
package com.cyvenor.net.toolbox;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;
import com.cyvenor.net.Network;
import com.cyvenor.net.RequestQueue;

// Method bodies are executed by NativeBridge, selected by a numeric id.
public class Volley {

    public static RequestQueue newRequestQueue(Context context) {
        return (RequestQueue) NativeBridge.mo(new Object[]{7488, context});
    }

    /**
     * Because this is private, outside callers must use the public factories, which take a Context
     * alone or with an HttpStack.
     */
    private static RequestQueue buildRequestQueue(Context context, Network network) {
        return (RequestQueue) NativeBridge.mo(new Object[]{7489, context, network});
    }

    public static RequestQueue newRequestQueueWithStack(Context context,
                                                        HttpStack stack) {
        return (RequestQueue) NativeBridge.mo(new Object[]{7490, context, stack});
    }
}
