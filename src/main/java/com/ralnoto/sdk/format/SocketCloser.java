/*
 * Passes the socket and both streams to Functions.closeSocket, and only after that logs msg under
 * tag through LogUtils.feedback().e.
 */
package com.ralnoto.sdk.format;

import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public abstract class SocketCloser {

    public static void closeSocketAndLogError(Socket socket, InputStream is, OutputStream os, String tag, String msg) {
        Functions.closeSocket(socket, is, os);
        LogUtils.feedback().e(tag, msg);
    }
}
