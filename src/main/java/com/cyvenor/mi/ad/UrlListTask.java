/*
 * A Runnable with a public list of URL strings, filled through setUrls or addUrl and processed in
 * run(), each forwarding to NativeBridge.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

public class UrlListTask implements Runnable {
    /**
     * Public and not synchronized, so outside code can change it while run() is in progress.
     */
    public List<String> urls;
    private void addUrl(String newUrl) {
        NativeBridge.mv(new Object[]{7282, this ,newUrl});
    }

    /**
     * Takes a raw List, so element types are not checked at compile time.
     */
    public void setUrls(List urls) {
        NativeBridge.mv(new Object[]{7283, this ,urls});
    }

    @Override
    public void run() {
        NativeBridge.mv(new Object[]{7284, this});
    }
}
