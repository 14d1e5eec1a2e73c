/*
 * Wraps another OutputStream and delays writes so that the average rate since construction stays
 * near maxBytesPerSecond. close and flush pass straight through to the wrapped stream.
 */
package com.ralnoto.sdk.cloudStorage;

import java.io.IOException;
import java.io.OutputStream;

public class RateLimitedOutputStream extends OutputStream {
    public final OutputStream out;
    public final long maxBytesPerSecond;
    public long bytesWritten = 0;
    public final long startTime = System.currentTimeMillis();

    public RateLimitedOutputStream(OutputStream out, long maxBytesPerSecond) {
        this.out = out;
        this.maxBytesPerSecond = maxBytesPerSecond;
    }

    /**
     * Compares the average rate so far with the limit and sleeps until the bytes already written
     * fit it. For example, 300000 bytes after 1000 ms at a limit of 100000 sleeps
     * 300000*1000/100000 - 1000 = 2000 ms. A limit of 0 or less turns throttling off, and zero
     * elapsed time skips it, which also avoids dividing by zero.
     */
    public final void throttle() throws IOException {
        if (maxBytesPerSecond <= 0) return;

        long timeElapsed = System.currentTimeMillis() - startTime;
        if (timeElapsed > 0) {
            long bytesPerSecond = (bytesWritten * 1000) / timeElapsed;
            if (bytesPerSecond > maxBytesPerSecond) {
                long sleepTime = (bytesWritten * 1000) / maxBytesPerSecond - timeElapsed;
                if (sleepTime > 0) {
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag before turning the interruption into the
                        // IOException that write is allowed to throw.
                        Thread.currentThread().interrupt();
                        throw new IOException("Thread interrupted", e);
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        out.close();
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void write(int b) throws IOException {
        // Throttling runs before the write and counts only earlier bytes, so the first write,
        // however large, is never delayed.
        throttle();
        out.write(b);
        bytesWritten++;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        throttle();
        out.write(b, off, len);
        bytesWritten += len;
    }
}
