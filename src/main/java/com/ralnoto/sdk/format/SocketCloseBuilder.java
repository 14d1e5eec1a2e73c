package com.ralnoto.sdk.format;

import com.ralnoto.sdk.tools.Functions;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public abstract class SocketCloseBuilder {

    /**
     * Closes the socket and streams first, then returns a fresh builder seeded with prefix.
     */
    public static StringBuilder closeSocketToBuilder(Socket socket, InputStream is, OutputStream fos, String prefix) {
        Functions.closeSocket(socket, is, fos);
        return new StringBuilder(prefix);
    }
}
