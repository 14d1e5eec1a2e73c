/*
 * Backs a ByteArrayOutputStream with an array taken from a ByteArrayPool instead of allocating a
 * fresh one. The constructor fills the inherited buf, and growth, both writes, close and finalize
 * go to NativeBridge under ids 7556 to 7560.
 */
package com.cyvenor.net.toolbox;

import com.cyvenor.nativebridge.NativeBridge;

import java.io.ByteArrayOutputStream;

// Method bodies are executed by NativeBridge, selected by a numeric id.
public class PooledByteArrayOutputStream extends ByteArrayOutputStream {

    private final ByteArrayPool pool;

    public PooledByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        // The requested size is raised to at least 256, so asking for 10 bytes still takes a
        // 256-byte array. buf is the protected array inherited from ByteArrayOutputStream.
        buf = pool.getBuf(Math.max(size, 256));
    }

    /**
     * minCapacity is autoboxed to an Integer inside the argument array.
     */
    private void ensureCapacity(int minCapacity) {
        NativeBridge.mv(new Object[]{7556, this, minCapacity});
    }

    @Override
    public void close() {
        NativeBridge.mv(new Object[]{7557, this});
    }

    @Override
    public void finalize() {
        NativeBridge.mv(new Object[]{7558, this});
    }

    @Override
    public void write(int oneByte) {
        NativeBridge.mv(new Object[]{7559, this, oneByte});
    }

    @Override
    public void write(byte[] buffer, int offset, int len) {
        NativeBridge.mv(new Object[]{7560, this, buffer, offset, len});
    }
}
