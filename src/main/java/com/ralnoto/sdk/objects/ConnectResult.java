/*
 * Bundles a Socket and an IP address string in one mutable holder.
 */
package com.ralnoto.sdk.objects;

import java.net.Socket;

public class ConnectResult {
    public Socket socket;
    public String ip;
}
