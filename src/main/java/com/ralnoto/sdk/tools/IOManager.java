/*
 * Static I/O helpers: one polls an input stream until enough bytes are buffered or a deadline
 * passes. The others close a stream or socket while ignoring null and any IOException, so they fit
 * cleanup code without extra checks.
 */
package com.ralnoto.sdk.tools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * 流与 socket 的关闭，以及等待输入流中可读数据。
 */
public class IOManager {

    /**
     * 等到流中可读字节数不少于 size 或超过 timeout 毫秒，返回此时可读的字节数；出错返回 -1。
     */
    public static int checkReadForDataSize(InputStream inputStream, int size, int timeout) {
        // The deadline is fixed before the first check. With timeout 0 the loop body never runs,
        // and the first available() count is returned even when it is below size.
        long end = System.currentTimeMillis() + timeout;
        try {
            int available = inputStream.available();
            while (available < size && System.currentTimeMillis() < end) {
                Thread.sleep(5);
                available = inputStream.available();
            }
            return available;
        } catch (IOException | InterruptedException e) {
            return -1;
        }
    }

    public static void closeInStream(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void closeOutStream(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void closeSocket(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
