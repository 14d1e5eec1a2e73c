/*
 * Second dialog button listener with the same shape as SslErrorWebViewClient$1: it captures the
 * client and the SslErrorHandler, and its click is sent to NativeBridge under a different
 * selector.
 */
package com.renvivel.brower;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import com.cyvenor.nativebridge.NativeBridge;

/**
 * Kept apart from SslErrorWebViewClient$1 only by the selector its onClick sends, so the two can
 * be bound to different dialog buttons.
 */
class SslErrorWebViewClient$2 implements DialogInterface.OnClickListener {
    final SslErrorWebViewClient owner;

    final SslErrorHandler handler;

    SslErrorWebViewClient$2(final SslErrorWebViewClient sslErrorwebViewClient, final SslErrorHandler sslErrorHandler) {
        owner = sslErrorwebViewClient;
        handler = sslErrorHandler;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        NativeBridge.mv(new Object[]{5720, this, dialogInterface, n});
    }
}
