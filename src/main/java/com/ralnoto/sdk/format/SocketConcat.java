/*
 * Returns string followed by the socket's toString, or "null" for a null socket.
 */
package com.ralnoto.sdk.format;

import java.net.Socket;

public abstract class SocketConcat {

    public static String concatSocket(String string, Socket socket) {
        StringBuilder sb = new StringBuilder(string);
        sb.append(socket);
        return sb.toString();
    }
}
