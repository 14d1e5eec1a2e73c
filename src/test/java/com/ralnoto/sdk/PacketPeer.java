package com.ralnoto.sdk;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.Function;

/**
 * An old-platform camera for tests: a TCP peer on 127.0.0.1 that reads one fixed-size command
 * packet and writes back the answer for it, then waits until the SDK closes the connection.
 */
public final class PacketPeer implements Closeable {
    public volatile byte[] request;
    private final ServerSocket server;

    public PacketPeer(int requestSize, Function<byte[], byte[]> answer) throws IOException {
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            try (Socket socket = server.accept()) {
                byte[] packet = new byte[requestSize];
                DataInputStream in = new DataInputStream(socket.getInputStream());
                in.readFully(packet);
                request = packet;
                socket.getOutputStream().write(answer.apply(packet));
                socket.getOutputStream().flush();
                while (in.read() >= 0) {
                    // until the SDK closes
                }
            } catch (IOException e) {
                if (!server.isClosed()) {
                    e.printStackTrace();
                }
            }
        }, "PacketPeer");
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
