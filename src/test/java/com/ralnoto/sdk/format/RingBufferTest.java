package com.ralnoto.sdk.format;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The player's audio ring: bytes come out in the order they went in, across the end of the storage. */
public class RingBufferTest {

    @Test
    public void bytesWrapAroundInOrder() {
        RingBuffer ring = new RingBuffer(8);
        ring.write(new byte[]{1, 2, 3, 4, 5, 6}, 6);
        ring.read(new byte[4], 4);
        assertEquals(4, ring.write(new byte[]{7, 8, 9, 10}, 4));
        byte[] out = new byte[6];
        ring.read(out, 6);
        assertArrayEquals(new byte[]{5, 6, 7, 8, 9, 10}, out);
        assertEquals(0, ring.size());
    }

    @Test
    public void tooMuchDataIsRefusedAndShortReadsWait() {
        RingBuffer ring = new RingBuffer(8);
        ring.writeShorts(new short[]{0x0102, -2}, 2);
        assertEquals(-2, ring.write(new byte[5], 5));
        byte[] out = {9, 9, 9, 9, 9};
        ring.read(out, 5);
        assertArrayEquals(new byte[]{9, 9, 9, 9, 9}, out);
        ring.read(out, 4);
        // shorts go in little-endian
        assertArrayEquals(new byte[]{0x02, 0x01, (byte) 0xFE, (byte) 0xFF, 9}, out);
    }
}
