package com.ralnoto.sdk.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

/** The talk buffer between microphone and sender: reads follow the writer across the end of the ring, never past it. */
public class ByteStringTest {

    @Test
    public void readerFollowsWriterAcrossTheEnd() {
        ByteString ring = new ByteString();
        int size = ring.buffer.length;
        byte[] block = new byte[size - 100];
        ring.write(block, 0, block.length);
        ring.read(block, 0, block.length);
        byte[] frame = new byte[300];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (byte) i;
        }
        ring.write(frame, 0, frame.length);
        byte[] out = new byte[300];
        assertEquals(300, ring.read(out, 0, 300));
        assertArrayEquals(frame, out);
    }

    @Test
    public void readingMoreThanWrittenFailsAndConsumesNothing() {
        ByteString ring = new ByteString();
        int size = ring.buffer.length;
        byte[] frame = new byte[64];
        Arrays.fill(frame, (byte) 5);
        ring.write(frame, 0, 64);
        byte[] out = new byte[100];
        assertEquals(-2, ring.read(out, 0, 100));
        assertEquals(64, ring.read(out, 0, 64));
        // across the end: the wrapped part must have been written
        ring.write(new byte[size - 100], 0, size - 100);
        ring.read(new byte[size - 100], 0, size - 100);
        ring.write(frame, 0, 64);
        assertEquals(-3, ring.read(new byte[200], 0, 200));
        assertEquals(64, ring.read(out, 0, 64));
    }
}
