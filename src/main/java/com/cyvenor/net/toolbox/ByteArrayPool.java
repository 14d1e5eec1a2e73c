package com.cyvenor.net.toolbox;

/**
 * Hands out byte buffers for PooledByteArrayOutputStream.
 */
public class ByteArrayPool {

    /** a buffer of at least len bytes */
    public synchronized byte[] getBuf(int len) {
        return new byte[len];
    }
}
