/*
 * Implements IMediaDataSource for RTMP streams by forwarding stream setup, open, close, size and
 * read calls to NativeBridge with a selector, this instance and the arguments.
 */
package com.rallerel.media.player.datasource;

import com.rallerel.media.player.libnative.IMediaDataSource;
import com.rallerel.media.player.libnative.ImgoRtmpClient;
import com.cyvenor.nativebridge.NativeBridge;

public class RtmpDataSource implements IMediaDataSource {
    /**
     * Created as the object is built and final, so the instance keeps one client for its whole
     * life.
     */
    private final ImgoRtmpClient rtmpClient = new ImgoRtmpClient();
    private String streamUrl;

    public void setStreamUrl(String url) {
        NativeBridge.mv(new Object[]{7144, this, url});
    }

    public int openStream(String url) {
        return NativeBridge.mi(new Object[]{7145, this, url});
    }

    @Override
    public void close() {
        NativeBridge.mv(new Object[]{7146, this});
    }

    @Override
    public long getSize() {
        return NativeBridge.mj(new Object[]{7147, this});
    }

    @Override
    public int readAt(long offset, byte[] buffer, int size, int capacity) {
        return NativeBridge.mi(new Object[]{7148, this, offset, buffer, size, capacity});
    }
}
