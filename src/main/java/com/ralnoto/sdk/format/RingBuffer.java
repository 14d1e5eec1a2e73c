/*
 * Holds a fixed-size circular queue of bytes: write copies bytes in at writePos and read copies
 * them out at readPos, and each position wraps to index 0 at the array end. Only the free count
 * records how full the queue is; write lowers it, read raises it, and size is derived from it.
 * Every method is synchronized on the instance.
 */
package com.ralnoto.sdk.format;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public final class RingBuffer {

    public final byte[] buffer;
    
    public int readPos = 0, writePos = 0;
    
    public int free;
    
    public final int capacity;
    
    public RingBuffer(final int capacity) {
        this.capacity = capacity;
        this.free = capacity;
        this.buffer = new byte[capacity];
    }
    
    /**
     * Packs i shorts little-endian into 2*i bytes and queues them with write; sShorts must hold no
     * more than i values.
     */
    public final synchronized void writeShorts(short[] sShorts, int i) {
        final byte[] b = new byte[i * 2];
        ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(sShorts);
        
        write(b, i * 2);
    }
    
    public final synchronized int write(byte[] b, int length) {
        if (length > free) {
            return -2;
        }
        
        // Room left before the array end; with capacity 8, writePos 6 and length 5, size is 2, so
        // 2 bytes go to 6-7, 3 go to 0-2, and writePos becomes 3.
        final int size = capacity - writePos;
        
        if (size >= length) {
            System.arraycopy(b, 0, buffer, writePos, length);
            
            writePos += length;
        } else {
            // size is 0 once writePos has reached capacity, and then every byte is written from
            // index 0.
            if (size > 0) {
                System.arraycopy(b, 0, buffer, writePos, size);
            }
            
            System.arraycopy(b, size, buffer, 0, length - size);
            
            writePos = length - size;
        }
        
        free -= length;
        
        return length;
    }
    
    public final synchronized void read(byte[] buffer, int i) {
        // Asking for more than is stored copies nothing and leaves readPos and free unchanged.
        if (i > size()) {
            return;
        }
        
        final int size = this.capacity - this.readPos;
        
        if (size >= i) {
            System.arraycopy(this.buffer, this.readPos, buffer, 0, i);
            
            this.readPos += i;
        } else {
            if (size > 0) {
                System.arraycopy(this.buffer, this.readPos, buffer, 0, size);
            }
            
            System.arraycopy(this.buffer, 0, buffer, size, i - size);
            
            this.readPos = i - size;
        }
        
        free += i;
    }
    
    public final synchronized void clear() {
        writePos = 0;
        readPos = 0;
        Arrays.fill(buffer, (byte) 0);
        free = capacity;
    }
    
    public final synchronized int size() {
        return capacity - free;
    }
}
