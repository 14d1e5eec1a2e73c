/*
 * Adapts a file-backed media source to the player's IMGTVMediaDataSource interface by forwarding
 * every operation to NativeBridge. Each call packs an integer selector, this instance and the
 * method's arguments into one Object array. The bridge entry point is chosen by return type: mv
 * for void, mi for int, mj for long, and mo for objects that the caller casts.
 */
package com.rallerel.media.player.datasource;

import com.rallerel.media.player.libnative.IMGTVMediaDataSource;
import com.cyvenor.nativebridge.NativeBridge;

import java.io.RandomAccessFile;

public class FileDataSource implements IMGTVMediaDataSource {
    private RandomAccessFile file;
    private long fileSize;
    private int sourceType;
    private String url;

    /**
     * Only url and sourceType are set in Java, yet getDataSourceUrl and getVideoSourceType still
     * query the bridge rather than returning these fields.
     */
    public FileDataSource(String url, int sourceType) {
        this.url = url;
        this.sourceType = sourceType;
    }

    @Override
    public void close(String source) {
        NativeBridge.mv(new Object[]{7205, this, source});
    }

    @Override
    public int getVideoSourceType() {
        return NativeBridge.mi(new Object[]{7208, this});
    }

    @Override
    public void release() {
        NativeBridge.mv(new Object[]{7210, this});
    }

    @Override
    public String getDataSourceUrl() {
        return (String) NativeBridge.mo(new Object[]{7206, this});
    }

    @Override
    public long readAt(String source, byte[] data, long position, long size) {
        return NativeBridge.mj(new Object[]{7209, this, source, data, position, size});
    }

    @Override
    public long getSize(String source) {
        return NativeBridge.mj(new Object[]{7207, this, source});
    }

    @Override
    public void setInfoListener(IInfoListener listener) {
        NativeBridge.mv(new Object[]{7211, this, listener});
    }

    @Override
    public void setLogTag(String tag) {
        NativeBridge.mv(new Object[]{7212, this, tag});
    }
}
