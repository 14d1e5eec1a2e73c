/*
 * Dialog button listener bound to one SslErrorWebViewClient and the SslErrorHandler of a single
 * failed SSL check. Its click goes to NativeBridge together with this listener, the dialog and the
 * button index.
 */
package com.renvivel.brower;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import com.cyvenor.nativebridge.NativeBridge;

class SslErrorWebViewClient$1 implements DialogInterface.OnClickListener {
    /**
     * Both fields are set once in the constructor and never read in this class, so they are
     * reachable only through the instance passed to NativeBridge.
     */
    final SslErrorWebViewClient owner;

    final SslErrorHandler handler;

    SslErrorWebViewClient$1(final SslErrorWebViewClient sslErrorwebViewClient, final SslErrorHandler sslErrorHandler) {
        owner = sslErrorwebViewClient;
        handler = sslErrorHandler;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        NativeBridge.mv(new Object[]{6609, this, dialogInterface, n});
    }
}
