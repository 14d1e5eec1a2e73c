/*
 * Runnable holding a context, a url and a FileListener from its constructor; run() passes only
 * this to NativeBridge.mv, so those fields are the state it carries.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;

public class FileLoader implements Runnable {

    private String url;
    private FileListener listener;
    private Context context;

    public FileLoader(Context context, String url, FileListener listener) {
        this.url = url;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        NativeBridge.mv(new Object[]{7050, this});
    }

}
